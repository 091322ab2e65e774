/*
 * Renders the onboarding step where the user lists foods they dislike, keeping only the search
 * text locally and holding everything else in the caller's DislikesChoice. Every interaction
 * builds a new choice through add, remove, toggleFamily or toggleNone and hands it to onChange, so
 * the screen changes only when the caller passes the new value back. Tapping an idea starts a
 * coroutine that searches for it. A match is added directly; without one, the idea text is copied
 * into the search field. Callbacks read latestChoice rather than choice, so lambdas captured
 * earlier and suspended searches still build on the newest choice.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts
import fr.brinelia.api.models.IngredientFamilyRead
import kotlinx.coroutines.launch

/**
 * Étape d'onboarding : aliments qu'on n'aime pas. Deux voies pour la saisie,
 * soit l'autocomplétion (ingrédients précis ou familles entières parmi
 * [families]), soit des idées cliquables dont l'ingrédient est cherché via
 * [search].
 */
@Composable
fun Step5Dislikes(
    choice: DislikesChoice,
    onChange: (DislikesChoice) -> Unit,
    search: suspend (String) -> List<IngredientRef>,
    families: List<IngredientFamilyRead> = emptyList(),
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Search text survives recomposition but is never reported to the caller. It changes through
    // typing and through the idea fallback further down.
    var query by remember { mutableStateOf("") }
    // Coroutines launched here are cancelled when the step leaves composition, which also drops
    // any idea search still in flight.
    val scope = rememberCoroutineScope()

    // Référence toujours à jour de `choice`, lue par les rappels mémorisés
    // et par la coroutine des idées.
    val latestChoice by rememberUpdatedState(choice)

    // The continue button follows choice.canContinue on each recomposition.
    OnboardingFrame(
        step = OnboardingSteps.DISLIKES,
        title = texts.onboarding.step5Title,
        subtitle = texts.onboarding.step5Subtitle,
        onBack = onBack,
        onContinue = onContinue,
        continueEnabled = choice.canContinue,
    ) {
        // The chosen ids and the offered families are rebuilt from choice on every recomposition.
        // A family whose code is already in choice.families is filtered out, so it cannot be
        // offered twice. For example, with five families and one chosen, only four are passed to
        // the field.
        IngredientSearchField(
            query = query,
            onQueryChange = { query = it },
            chosenIds = choice.items.map { it.id }.toSet(),
            search = search,
            onAdd = { ref -> onChange(latestChoice.add(ref)) },
            icon = AppIcons.search,
            height = 48.dp,
            families = families.filter { family -> choice.families.none { it.code == family.code } },
            onAddFamily = { family -> onChange(latestChoice.toggleFamily(family)) },
        )

        // The card appears only when at least one ingredient or family is chosen. With both lists
        // empty, the title, chips and removal hint are all hidden.
        if (choice.items.isNotEmpty() || choice.families.isNotEmpty()) {
            Spacer(Modifier.height(22.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.surface)
                    .padding(18.dp),
            ) {
                Text(
                    texts.onboarding.foodsYouDontLike,
                    color = colors.title,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                )
                Spacer(Modifier.height(12.dp))
                IngredientChips(
                    chosen = choice.items,
                    onRemove = { code -> onChange(latestChoice.remove(code)) },
                )
                // Family chips reuse IngredientRef with the family code's value as id, so onRemove
                // receives that value and looks the family up again. If no family has that code,
                // firstOrNull yields null and the tap does nothing.
                if (choice.families.isNotEmpty()) {
                    // The gap is added only when both chip groups are shown. A lone family group
                    // therefore sits directly under the title spacing.
                    if (choice.items.isNotEmpty()) Spacer(Modifier.height(8.dp))
                    // Les familles s'affichent en chips ; retirer une famille
                    // repasse par le même toggle que l'ajout.
                    IngredientChips(
                        chosen = choice.families.map { IngredientRef(id = it.code.value, name = it.labelFr, nameEn = it.labelEn) },
                        onRemove = { code ->
                            choice.families.firstOrNull { it.code.value == code }
                                ?.let { onChange(latestChoice.toggleFamily(it)) }
                        },
                    )
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    texts.onboarding.tapToRemoveFood,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                )
            }
        }

        // Ideas are recomputed from the current choice and texts on every recomposition. The whole
        // section, heading included, disappears when the list is empty.
        val ideas = choice.ideas(texts)
        if (ideas.isNotEmpty()) {
            Spacer(Modifier.height(24.dp))
            Text(
                texts.onboarding.someIdeas,
                color = colors.title,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
            )
            Spacer(Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each idea is drawn as a pill showing its label followed by a plus sign. Tapping
                // it runs the search below rather than adding a fixed value.
                for (idea in ideas) {
                    Row(
                        modifier = Modifier
                            .choice(false, shape = RoundedCornerShape(50)) {
                                // The search suspends, and the choice may change before it
                                // returns. Reading latestChoice after the call keeps those changes
                                // instead of overwriting them with the choice from when the tap
                                // happened.
                                scope.launch {
                                    val match = ideaMatch(idea.query, search(idea.query))
                                    if (match != null) {
                                        onChange(
                                            latestChoice.add(
                                                // Une correspondance qui a une taille de groupe est ajoutée comme groupe.
                                                match.copy(wholeGroup = match.groupSize != null),
                                            ),
                                        )
                                    } else {
                                        // With no match, nothing is added and the idea text is put
                                        // in the search field, so the user can pick a result by
                                        // hand.
                                        query = idea.query
                                    }
                                }
                            }
                            .height(34.dp)
                            .padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            idea.label,
                            color = colors.title,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.ExtraBold,
                            ),
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            "+",
                            color = colors.title,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.ExtraBold,
                            ),
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(24.dp))

        // The row and its check circle both follow choice.none. A tap toggles it on the latest
        // choice.
        OptionRow(
            label = texts.onboarding.noFoodToAvoid,
            selected = choice.none,
            height = 50.dp,
            onClick = { onChange(latestChoice.toggleNone()) },
            leading = {
                CheckCircle(checked = choice.none)
            },
        )
    }
}

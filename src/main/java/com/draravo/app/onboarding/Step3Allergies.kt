/*
 * Renders the allergies onboarding step: answer rows, then, only for the YES answer, per-member
 * allergen grids, a blocking message and a cross-contamination note. State is never changed in
 * place. Every click builds a new AllergiesChoice from the current one and passes it to onChange,
 * so the caller must feed the result back in as `choice` for the screen to update. AllergyGrid
 * edits whichever member `choice.profile` names. Step3Allergies picks that member through
 * withProfile before handing the choice down: 0 when there is one member, each concerned index
 * when there are several.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.name
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import fr.brinelia.api.models.ReferenceItemRead

/**
 * Step 3 — Allergies. The allergen grid appears only when "yes" is chosen.
 *
 *  • A single member: the allergy grid renders directly for member 0.
 *  • Two or more members: [PeoplePills] toggles who is concerned, and each
 *    concerned member gets a collapsible [PersonCard] holding their own grid.
 *    [OpenAllLink] opens or closes every concerned member's card at once.
 */
@Composable
fun Step3Allergies(
    choice: AllergiesChoice,
    onChange: (AllergiesChoice) -> Unit,
    profiles: List<Profile>,
    allergens: List<ReferenceItemRead>?,
    search: suspend (String) -> List<IngredientRef>,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    val c = MadeleineTheme.colors
    val ui = texts.onboarding

    // The Continue button follows choice.canContinue, so the rules for what counts as a complete
    // answer live in AllergiesChoice rather than here.
    OnboardingFrame(
        step = OnboardingSteps.ALLERGIES,
        title = ui.step3Title,
        subtitle = ui.step3Subtitle,
        onBack = onBack,
        onContinue = onContinue,
        continueEnabled = choice.canContinue,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            allergyAnswers(texts).forEach { (answer, label) ->
                val selected = choice.answer == answer
                // Keying remember on choice rebuilds the lambda whenever the choice changes, so a
                // click never applies withAnswer to a stale choice.
                val select = remember(onChange, choice, answer) { { onChange(choice.withAnswer(answer)) } }
                OptionRow(
                    label = label,
                    selected = selected,
                    onClick = select,
                    trailing = { CheckCircle(checked = selected) },
                )
            }
        }

        // The allergen grid only shows for YES.
        if (choice.answer == AllergyAnswer.YES) {
            Spacer(Modifier.height(14.dp))
            // Stays null while the catalogue is loading; the null is passed down so each
            // AllergyGrid shows its loading mascot instead of cells.
            val ordered = allergens?.let { orderedAllergens(it) }
            // An empty profile list also takes this branch, so the grid still targets member 0.
            if (profiles.size <= 1) {
                // Single person: the grid always acts on member 0.
                AllergyGrid(choice.withProfile(0), onChange, ordered, search)
            } else {
                PeoplePills(
                    title = ui.whoIsConcerned,
                    profiles = profiles,
                    isToggled = choice::isConcerned,
                    onToggle = remember(onChange, choice) { { idx -> onChange(choice.toggleConcerned(idx)) } },
                )
                // Maps each allergen id to its display name for the card summaries; the map is
                // empty while the catalogue is null.
                val refNames = buildMap {
                    ordered?.forEach { put(it.id, name(texts, it.nameFr, it.nameEn)) }
                }
                // Drops concerned indices at or beyond profiles.size, which keeps the profiles[p]
                // lookup below in range if the choice holds more members than the list.
                val others = choice.concernedInOrder().filter { it < profiles.size }
                // Receives the filtered count, so the link reflects only cards that are actually
                // drawn.
                OpenAllLink(
                    others = others.size,
                    allOpen = choice.allOpen,
                    onOpenAll = remember(onChange, choice) { { onChange(choice.openAll()) } },
                    onCloseAll = remember(onChange, choice) { { onChange(choice.closeAll()) } },
                )
                // Each card's grid gets choice.withProfile(p), so ticks inside that card are
                // recorded for member p only.
                others.forEach { p ->
                    PersonCard(
                        name = profiles[p].label,
                        summary = choice.summaryOf(p, refNames, texts),
                        open = choice.isOpen(p),
                        onToggle = remember(onChange, choice, p) { { onChange(choice.toggleOpen(p)) } },
                        body = { AllergyGrid(choice.withProfile(p), onChange, ordered, search) },
                    )
                }
            }
            // Shown under the YES answer in both layouts; its text comes from the choice and the
            // profile list.
            BlockingMessage(text = choice.blockingMessage(profiles, texts))
            Spacer(Modifier.height(8.dp))
            Text(
                ui.crossContamination,
                color = c.body,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                modifier = Modifier.padding(horizontal = 2.dp),
            )
        }
    }
}

/**
 * The shared allergen grid — rows of 2 columns, each cell with a small square
 * checkbox, followed by the celiac/"other" standalone rows and, when "other" is
 * ticked, the [IngredientSearch] typeahead for free-text entries.
 *
 * Acts exclusively on [AllergiesChoice.profile]. Rendered directly (single member)
 * or inside a [PersonCard] body (multi-member) — see [Step3Allergies].
 */
@Composable
private fun AllergyGrid(
    choice: AllergiesChoice,
    onChange: (AllergiesChoice) -> Unit,
    allergens: List<ReferenceItemRead>?,
    search: suspend (String) -> List<IngredientRef>,
) {
    // A null catalogue means still loading. The early return skips the celiac and "other" rows
    // too, whereas an empty list still shows them with no grid cells.
    if (allergens == null) {
        // Allergen catalogue still loading.
        Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().height(80.dp))
        return
    }
    // A member with no entry yet behaves as having nothing selected.
    val selectedIds = choice.byProfile[choice.profile]?.allergenIds ?: emptySet()
    // The default ProfileAllergies backs the celiac, "other" and free-text values for a member
    // with no entry.
    val current = choice.byProfile[choice.profile] ?: ProfileAllergies()
    Column(verticalArrangement = Arrangement.Top) {
        Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
            // Pairs cells into rows. For example, 5 allergens give rows of 2, 2 and 1.
            allergens.chunked(2).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                    row.forEach { a ->
                        val on = selectedIds.contains(a.id)
                        OptionRow(
                            // .cgrid: a small square check.
                            label = gridLabel(a, texts),
                            selected = on,
                            onClick = remember(onChange, choice, a) { { onChange(choice.toggleAllergen(a.id)) } },
                            modifier = Modifier.weight(1f),
                            leading = { CheckSquare(checked = on) },
                        )
                    }
                    // A lone last cell gets a weighted spacer beside it, so it keeps half the
                    // width instead of stretching across the row.
                    if (row.size == 1) Spacer(Modifier.weight(1f))
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        OptionRow(
            label = texts.onboarding.celiacStrict,
            selected = current.celiac,
            onClick = remember(onChange, choice) { { onChange(choice.toggleCeliac()) } },
            trailing = { CheckSquare(checked = current.celiac) },
        )
        Spacer(Modifier.height(6.dp))
        OptionRow(
            label = texts.onboarding.otherAllergy,
            selected = current.otherOpen,
            onClick = remember(onChange, choice) { { onChange(choice.toggleOther()) } },
            trailing = { CheckSquare(checked = current.otherOpen) },
        )
        // The typeahead appears only while "other" is ticked. Entries already chosen come from
        // current.others.
        if (current.otherOpen) {
            Spacer(Modifier.height(8.dp))
            IngredientSearch(
                chosen = current.others,
                search = search,
                onAdd = remember(onChange, choice) { { it: IngredientRef -> onChange(choice.addOther(it)) } },
                onRemove = remember(onChange, choice) { { it: String -> onChange(choice.removeOther(it)) } },
                placeholder = texts.onboarding.otherAllergyPlaceholder,
            )
        }
    }
}

/*
 * Renders the diet step of onboarding. While diets is null it shows a loading mascot. With zero or
 * one profile it shows a single option list. Otherwise it shows a person picker and one expandable
 * card per concerned profile. No state is held here: every tap builds a new DietsChoice and passes
 * it up through onChange. HabitList draws the options for whichever profile the choice was focused
 * on with withProfile. dietIcon supplies each row's icon.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.i18n.name
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts

import fr.brinelia.api.models.ReferenceItemRead

import org.jetbrains.compose.resources.DrawableResource

/**
 * Null and any unlisted code both fall back to the no-habit icon, which is why the no-restriction
 * row passes null.
 */
private fun dietIcon(code: String?): DrawableResource = when (code) {
    "vegan" -> AppIcons.dietVegan
    "vegetarian" -> AppIcons.dietVegetarian
    "pescatarian" -> AppIcons.dietPescatarian
    "pork_free" -> AppIcons.dietPorkFree
    "lactose_free" -> AppIcons.dietLactoseFree
    else -> AppIcons.noHabit
}

/** Step 4 — dietary habits: a single list for one profile, otherwise per concerned profile in expandable cards. */
@Composable
fun Step4Diets(
    choice: DietsChoice,
    onChange: (DietsChoice) -> Unit,
    profiles: List<Profile>,
    diets: List<ReferenceItemRead>?,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    val c = MadeleineTheme.colors
    OnboardingFrame(
        step = OnboardingSteps.DIETS,
        title = texts.onboarding.step4Title,
        subtitle = texts.onboarding.step4Subtitle,
        onBack = onBack,
        onContinue = onContinue,
        continueEnabled = choice.canContinue(profiles),
    ) {
        when {
            // While diets is null, a running mascot stands in for the options, so the later
            // branches can use diets as non-null.
            diets == null -> Mascot(
                state = MascotState.RUNNING,
                modifier = Modifier.fillMaxWidth().height(80.dp),
            )
            // Zero or one profile both land here and edit profile index 0, with the no-restriction
            // row shown inside the list because there are no person cards.
            profiles.size <= 1 -> HabitList(choice.withProfile(0), onChange, diets, withNone = true)
            else -> {
                PeoplePills(
                    title = texts.onboarding.whoFollowsADiet,
                    profiles = profiles,
                    isToggled = choice::isConcerned,
                    onToggle = { onChange(choice.toggleConcerned(it)) },
                )
                Spacer(Modifier.height(10.dp))
                // With several profiles the no-restriction toggle appears once above the cards, so
                // the per-card lists are built with withNone = false and don't repeat it.
                OptionRow(
                    texts.onboarding.noParticularRestriction, choice.noHabit,
                    { onChange(choice.toggleNoHabit()) }, icon = dietIcon(null), height = 50.dp,
                    trailing = { CheckCircle(choice.noHabit) },
                )
                Spacer(Modifier.height(8.dp))
                Text(texts.onboarding.othersNoRestriction, color = c.body, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp))
                // Indices at or past profiles.size are dropped so profiles[index] below stays in
                // bounds; with 2 profiles, a concerned index 3 is skipped.
                val concerned = choice.concernedInOrder().filter { it < profiles.size }
                OpenAllLink(concerned.size, choice.allOpen, { onChange(choice.openAll()) }, { onChange(choice.closeAll()) })
                concerned.forEach { index ->
                    PersonCard(
                        name = profiles[index].label,
                        summary = choice.summaryOf(index, diets, texts) ?: texts.onboarding.nothingChosen,
                        open = choice.isOpen(index),
                        onToggle = { onChange(choice.toggleOpen(index)) },
                    ) {
                        // Each card's list edits only its own profile because the choice is
                        // refocused on that index.
                        HabitList(choice.withProfile(index), onChange, diets, withNone = false)
                    }
                }
            }
        }
    }
}

@Composable
private fun HabitList(
    choice: DietsChoice,
    onChange: (DietsChoice) -> Unit,
    diets: List<ReferenceItemRead>,
    withNone: Boolean,
) {
    // d is null when the focused profile has no entry yet, and the reads below then treat every
    // habit and lactose-free as unselected.
    val d = choice.byProfile[choice.profile]
    Column(verticalArrangement = Arrangement.spacedBy(if (withNone) 9.dp else 6.dp)) {
        val habits = buildList {
            // A null code marks the no-restriction row; its selection comes from the shared
            // noHabit flag, not from the profile's habit.
            if (withNone) add(null to texts.onboarding.noParticularRestriction)
            dietHabits(diets).forEach { add(it.code to name(texts, it.nameFr, it.nameEn)) }
        }
        habits.forEach { (code, label) ->
            val selected = if (code == null) choice.noHabit else d?.habit == code
            OptionRow(
                label = label, selected = selected,
                onClick = { onChange(if (code == null) choice.toggleNoHabit() else choice.toggleHabit(code)) },
                icon = dietIcon(code), height = if (withNone) 50.dp else 40.dp,
                trailing = { CheckCircle(selected) },
            )
        }
        // Lactose-free is kept in its own boolean rather than as the habit, so it can be ticked
        // alongside any habit. It gets a square check instead of a circle, and it appears only
        // when lactoseFreeItem finds it in diets.
        lactoseFreeItem(diets)?.let { lf ->
            Spacer(Modifier.height(4.dp))
            val selected = d?.lactoseFree == true
            OptionRow(
                label = name(texts, lf.nameFr, lf.nameEn), selected = selected,
                onClick = { onChange(choice.toggleLactoseFree()) },
                icon = dietIcon("lactose_free"), height = if (withNone) 50.dp else 40.dp,
                trailing = { CheckSquare(selected) },
            )
        }
    }
}

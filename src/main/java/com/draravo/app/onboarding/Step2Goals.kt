/*
 * Renders the onboarding goals step inside OnboardingFrame, keeping no state of its own: the
 * caller owns the GoalsChoice and receives each new value through onChange. Every goal row shows a
 * checkbox, and a tap sends back choice.toggle(goal). When choice.asksWeight is true, a card below
 * offers weight options as single-choice radio circles that are updated through withWeightGoal.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.MadeleineCard
import com.draravo.app.ui.texts

import fr.brinelia.api.models.MemberGoal

import org.jetbrains.compose.resources.DrawableResource

/**
 * Step 2 — Mes objectifs. Multi-sélection des objectifs ; « Gérer son poids » dévoile
 * l'objectif secondaire (choix unique).
 */
@Composable
fun Step2Goals(choice: GoalsChoice, onChange: (GoalsChoice) -> Unit, onBack: () -> Unit, onContinue: () -> Unit) {
    val colors = MadeleineTheme.colors
    // The continue button follows choice.canContinue, so whether the user can go on is decided by
    // GoalsChoice, not by this screen.
    OnboardingFrame(step = OnboardingSteps.GOALS, title = texts.onboarding.step2Title, subtitle = texts.onboarding.step2Subtitle, continueEnabled = choice.canContinue, onContinue = onContinue, onBack = onBack,) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            goalOptions(texts).forEach { (goal, option) ->
                val selected = choice.isSelected(goal)
                // Keying remember on choice rebuilds the lambda after every change; without that
                // key, a tap would toggle from an older, captured choice and undo earlier picks.
                val onClick = remember(onChange, choice, goal) { { onChange(choice.toggle(goal)) } }
                OptionRow(label = option, selected = selected, onClick = onClick, icon = goalIcon(goal)) {
                    CheckSquare(checked = selected)
                }
            }
        }

        // « Gérer son poids » cochée → l'objectif secondaire apparaît.
        if (choice.asksWeight) {
            Spacer(Modifier.height(12.dp))
            MadeleineCard(modifier = Modifier.fillMaxWidth()) {
                Text(text = texts.onboarding.whatIsYourGoal, color = colors.title, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold))
                Spacer(Modifier.height(10.dp))
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    weightOptions(texts).forEach { (goal, option) ->
                        val selected = choice.weightGoal == goal
                        val onClick = remember(onChange, choice, goal) { { onChange(choice.withWeightGoal(goal)) } }
                        OptionRow(label = option, selected = selected, onClick = onClick, height = 35.dp) { CheckCircle(checked = selected) }
                    }
                }
            }
        }
    }
}

/**
 * Each listed goal gets its own icon, and any other MemberGoal value falls to the else branch and
 * shows the book icon.
 */
private fun goalIcon(goal: MemberGoal): DrawableResource = when (goal) {
    MemberGoal.save_time -> AppIcons.goalSaveTime
    MemberGoal.save_money -> AppIcons.goalSaveMoney
    MemberGoal.eat_balanced -> AppIcons.goalBalanced
    MemberGoal.manage_weight -> AppIcons.goalWeight
    MemberGoal.discover -> AppIcons.goalVariety
    else -> AppIcons.book
}

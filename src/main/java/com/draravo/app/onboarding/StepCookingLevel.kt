/*
 * Renders the cooking-level onboarding step. OnboardingFrame supplies the title, subtitle, back
 * and continue controls, and the body lists every CookingLevel entry as a selectable row. The
 * choice is hoisted: a tap only reports the level through onChange, and the caller must pass it
 * back as choice before the row and its check circle show as selected.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts
import org.jetbrains.compose.resources.DrawableResource

/**
 * Onboarding step where the user picks a cooking level: one selectable row per level,
 * with an icon, a hint line and a trailing check circle.
 */
@Composable
fun StepCookingLevel(
    choice: CookingLevel?,
    onChange: (CookingLevel) -> Unit,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    val t = texts.onboarding
    // Continue stays disabled while choice is null, so the step cannot be passed without a level.
    OnboardingFrame(
        step = OnboardingSteps.COOKING_LEVEL,
        title = t.levelTitle,
        subtitle = t.levelSubtitle,
        onBack = onBack,
        onContinue = onContinue,
        continueEnabled = choice != null,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(13.dp)) {
            // Rows appear in the enum's declaration order.
            CookingLevel.entries.forEach { option ->
                val selected = option == choice
                OptionRow(
                    icon = ICONS[option],
                    label = option.label(texts),
                    subtitle = option.hint(texts),
                    selected = selected,
                    onClick = { onChange(option) },
                    height = 74.dp,
                ) { CheckCircle(selected) }
            }
        }
    }
}

/**
 * Icon for each level, looked up by each row.
 */
private val ICONS: Map<CookingLevel, DrawableResource> = mapOf(
    CookingLevel.BEGINNER to AppIcons.levelBeginner,
    CookingLevel.COMFORTABLE to AppIcons.levelComfortable,
    CookingLevel.CONFIDENT to AppIcons.levelConfident,
)

/*
 * Three onboarding step screens whose values are owned by the caller and reported back through
 * onChange. StepAge and StepSex list every enum entry as a selectable row and enable Continue only
 * once a choice exists. StepPseudo takes a free-text name and checks it with pseudoValid only when
 * the user tries to continue.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.draravo.app.auth.AuthField
import com.draravo.app.ui.texts

@Composable
fun StepAge(choice: AgeRange?, onChange: (AgeRange) -> Unit,
            onBack: () -> Unit, onContinue: () -> Unit) {
    // A null choice means nothing is picked yet, so Continue stays disabled until a row is tapped.
    OnboardingFrame(OnboardingSteps.AGE, texts.onboarding.ageTitle, texts.onboarding.ageSubtitle, onBack, onContinue, continueEnabled = choice != null) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Rows follow enum declaration order. Each entry is compared to the current choice, so
            // at most one row is checked.
            AgeRange.entries.forEach { option ->
                val sel = option == choice
                OptionRow(option.label(texts), sel, { onChange(option) }, height = 52.dp) { CheckCircle(sel) }
            }
        }
    }
}

@Composable
fun StepSex(choice: Sex?, onChange: (Sex) -> Unit,
            onBack: () -> Unit, onContinue: () -> Unit) {
    OnboardingFrame(OnboardingSteps.SEX, texts.onboarding.sexTitle, texts.onboarding.sexSubtitle, onBack, onContinue, continueEnabled = choice != null) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Sex.entries.forEach { option ->
                val sel = option == choice
                OptionRow(option.label(texts), sel, { onChange(option) }, height = 56.dp) { CheckCircle(sel) }
            }
        }
    }
}

@Composable
fun StepPseudo(pseudo: String, onChange: (String) -> Unit,
               onBack: () -> Unit, onContinue: () -> Unit) {
    // Set once the user tries to continue, so the error only shows after that
    val touched = remember { mutableStateOf(false) }
    // Continue is never disabled here. Tapping it marks the field touched, and the step advances
    // only if the name passes pseudoValid.
    OnboardingFrame(OnboardingSteps.PSEUDO, texts.onboarding.pseudoTitle, texts.onboarding.pseudoSubtitle, onBack,
        onContinue = { touched.value = true; if (pseudoValid(pseudo)) onContinue() },
        fraction = 1f
    ) {
        AuthField(
            value = pseudo,
            onValueChange = { onChange(it.take(40)) },
            label = texts.onboarding.pseudoLabel,
            error = if (touched.value && !pseudoValid(pseudo)) texts.onboarding.pseudoInvalid else null,
            capitalize = true,
        )
    }
}

/*
 * Renders the onboarding cook-time step as a framed screen with a list of cook range choices and a
 * note below it. The caller owns the current range. Rows only report a picked choice through
 * onChange, so the parent must pass the new range back in before the check mark moves.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.cookRangeIcon
import com.draravo.app.ui.texts

@Composable
fun Step8CookTime(
    range: CookRange,
    onChange: (CookRange) -> Unit,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    OnboardingFrame(
        step = OnboardingSteps.COOK_TIME,
        title = texts.onboarding.step8Title,
        subtitle = texts.onboarding.step8Subtitle,
        onBack = onBack,
        onContinue = onContinue,
    ) {
        CookRangeChoices(range = range, onChange = onChange)
        Spacer(Modifier.height(20.dp))
        Text(
            texts.onboarding.totalTimeNote,
            color = colors.body,
            style =
                MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
        )
    }
}

@Composable
fun CookRangeChoices(
    range: CookRange,
    onChange: (CookRange) -> Unit,
) {
    // Each row's highlight and its check circle both compare against this one value, so the two
    // always agree.
    val selected = cookChoiceOf(range)
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Rows follow the order of COOK_RANGE_CHOICES. Keying remember on onChange and choice
        // keeps each click lambda the same across recompositions and rebuilds it only when either
        // key changes.
        COOK_RANGE_CHOICES.forEach { choice ->
            OptionRow(
                label = choice.buttonLabel(texts),
                selected = choice == selected,
                onClick = remember(onChange, choice) { { onChange(choice) } },
                icon = cookRangeIcon(choice),
                height = 62.dp,
                trailing = { CheckCircle(checked = choice == selected) },
            )
        }
    }
}

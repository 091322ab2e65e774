/*
 * Renders the onboarding budget step, where the user picks a period, types or taps a euro amount,
 * or declares no precise budget. The whole choice lives in the caller's BudgetChoice: each
 * interaction builds a new value through withPeriod, withAmount or toggleNone and passes it to
 * onChange, and the screen re-renders from what comes back. The only local state is the text
 * field's raw string. That string is kept in step with the amount computed for the current period,
 * household size and meal count.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts

@Composable
fun Step7Budget(
    choice: BudgetChoice,
    onChange: (BudgetChoice) -> Unit,
    people: Int,
    meals: Int,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Amount for the selected period given people and meals, or null when there is none; null
    // turns into an empty field below.
    val shown = choice.shown(choice.period, people, meals)
    // Holds the exact characters typed, so partial input such as "12," survives recomposition
    // instead of being rebuilt from shown on every frame.
    val state = remember { mutableStateOf(shown?.let(::amountText).orEmpty()) }

    // Reruns when the computed amount or the period changes. If the current text already parses to
    // shown, it is left untouched, so the user's own formatting survives the round trip through
    // onChange. After a period switch or a chip tap the text no longer matches, and it is replaced
    // with amountText of the new value.
    LaunchedEffect(shown, choice.period) {
        if (parseAmount(state.value) != shown) {
            state.value = shown?.let(::amountText).orEmpty()
        }
    }

    // Continue stays disabled until canContinue accepts the choice for this household size and
    // meal count.
    OnboardingFrame(
        step = OnboardingSteps.BUDGET,
        title = texts.onboarding.step7Title,
        subtitle = texts.onboarding.step7Subtitle,
        onBack = onBack,
        onContinue = onContinue,
        continueEnabled = choice.canContinue(people, meals),
    ) {
        // Budget period segmented control
        SegmentedChoice(
            options = BudgetPeriod.entries.map { it to it.label(texts) },
            selected = choice.period,
            onSelect = { onChange(choice.withPeriod(it)) },
        )
        Spacer(Modifier.height(16.dp))

        // Budget amount card
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp))
                .background(colors.surface).padding(18.dp),
        ) {
            Text(texts.onboarding.budgetForHousehold, style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp, fontWeight = FontWeight.ExtraBold), color = colors.title)
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth().height(94.dp).clip(RoundedCornerShape(16.dp))
                    .background(colors.background).border(1.5.dp, colors.primaryLight, RoundedCornerShape(16.dp))
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.weight(1f)) {
                    BasicTextField(
                        value = state.value,
                        onValueChange = { raw ->
                            state.value = raw.filter { it.isDigit() || it == ',' || it == '.' }
                            onChange(choice.withAmount(parseAmount(state.value)))
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        textStyle = MaterialTheme.typography.displaySmall.copy(color = colors.title, fontSize = 44.sp, fontWeight = FontWeight.ExtraBold),
                        cursorBrush = SolidColor(colors.primary),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                Text("€", style = MaterialTheme.typography.headlineSmall.copy(fontSize = 30.sp, fontWeight = FontWeight.ExtraBold), color = colors.primary)
            }
            Spacer(Modifier.height(12.dp))
            // Summary line of period label, people and meals, joined by a middle dot.
            Text(
                listOf(choice.period.label(texts), texts.people(people), texts.onboarding.meals(meals)).joinToString(" \u00B7 "),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp), color = colors.body,
            )
            // The other period, derived.
            val other = if (choice.period == BudgetPeriod.WEEK) BudgetPeriod.MEAL else BudgetPeriod.WEEK
            // Computes the same budget for the opposite period. A null result skips both the
            // spacer and the line, so nothing shows when there is no amount.
            choice.shown(other, people, meals)?.let { v ->
                Spacer(Modifier.height(4.dp))
                // Picks the phrasing by target period, so a week budget is restated per meal and a
                // meal budget per week.
                val line = if (other == BudgetPeriod.MEAL)
                    texts.onboarding.thatIsPerMeal(texts.euros(v)) else texts.onboarding.thatIsPerWeek(texts.euros(v))
                Text(line, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold, fontSize = 13.sp), color = colors.primary)
            }
        }

        Spacer(Modifier.height(16.dp))
        // Quick-set suggestions
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Suggestions depend on period, people and meals. A chip counts as selected only when
            // "no precise budget" is off and the computed amount equals that chip's value exactly.
            // Tapping a chip sets that amount, and the effect above then rewrites the field text.
            budgetSuggestions(choice.period, people, meals).forEach { s ->
                Box(
                    Modifier.choice(
                        selected = (!choice.none) && (shown == s),
                        shape = RoundedCornerShape(50),
                        onClick = { onChange(choice.withAmount(s)) },
                    ).height(34.dp).padding(horizontal = 12.dp),
                    contentAlignment = Alignment.Center,
                ) { Text(texts.euros(s), style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 13.sp), color = colors.title) }
            }
        }

        // The toggle below flips none through toggleNone. While it is set, no suggestion chip is
        // highlighted, even if an amount is still stored.
        Spacer(Modifier.height(20.dp))
        // No precise budget
        OptionRow(
            label = texts.onboarding.noPreciseBudget,
            selected = choice.none,
            onClick = { onChange(choice.toggleNone()) },
            height = 50.dp,
            trailing = { CheckCircle(choice.none) },
        )

        Spacer(Modifier.height(24.dp))
        // Closing note under the options, in the small body style.
        Text(texts.onboarding.pricesVary, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp), color = colors.body)
    }
}

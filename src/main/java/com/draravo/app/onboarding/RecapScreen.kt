/*
 * Renders the last onboarding step: a rounded card that lists each recap line's title and text,
 * with an edit action beside each one. The card sits inside OnboardingFrame, which gets the back
 * handler and a continue handler. Continue is wired to onGenerate instead of moving to another
 * step. Tapping edit calls onEdit with that line's step, so the caller can go back to the step
 * that line summarises.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts

@Composable
fun RecapScreen(
    lines: List<RecapLine>,
    onEdit: (Int) -> Unit,
    onBack: () -> Unit,
    onGenerate: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Passes step 16 and fraction 1f, and swaps the continue label for the menu-generation label
    // so the last action reads differently from the earlier steps.
    OnboardingFrame(
        step = 16,
        title = texts.onboarding.recapTitle,
        subtitle = texts.onboarding.recapSubtitle,
        onBack = onBack,
        onContinue = onGenerate,
        stepLabel = texts.onboarding.recapStep,
        fraction = 1f,
        continueLabel = texts.onboarding.generateFirstMenus,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(colors.surface)
                .padding(horizontal = 12.dp, vertical = 4.dp),
        ) {
            // Draws lines in list order, and a divider goes only before lines after the first, so
            // three lines give two dividers; an empty list leaves an empty padded card.
            lines.forEachIndexed { index, line ->
                if (index > 0) HorizontalDivider(thickness = 1.dp, color = colors.border)
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.Top) {
                    // weight(1f) gives the text column the width left after the spacer and edit
                    // label, so long text wraps instead of pushing edit out of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(line.title, style = MaterialTheme.typography.bodyLarge.copy(fontSize = 13.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold), color = colors.title)
                        Spacer(Modifier.height(1.dp))
                        Text(line.text, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp, lineHeight = 16.sp), color = colors.body)
                    }
                    Spacer(Modifier.width(8.dp))
                    // onEdit gets line.step, not the loop index, so line order and step numbers
                    // may differ.
                    Text(
                        text = texts.edit,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold),
                        color = colors.primary,
                        modifier = Modifier.tappable { onEdit(line.step) }.padding(vertical = 6.dp),
                    )
                }
            }
        }
    }
}

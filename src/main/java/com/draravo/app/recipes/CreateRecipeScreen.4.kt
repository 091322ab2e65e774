package com.draravo.app.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.texts

/**
 * Labelled stepper row: a label and hint on the left, then a minus button,
 * the current value and a plus button.
 */
@Composable
private fun Stepper(
    label: String,
    hint: String,
    value: String,
    onLess: () -> Unit,
    onMore: () -> Unit
) {
    val colors = MadeleineTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surface)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label column all width left over, so the buttons and value stay at
        // the right edge and long labels or hints wrap instead of pushing them out.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.title
            )
            Text(text = hint, style = MaterialTheme.typography.bodyMedium, color = colors.body)
        }
        Spacer(Modifier.width(8.dp))
        StepButton("−", texts.recipes.create.less, onLess)
        // Fixed width and a single line keep both buttons in place as the value text grows or
        // shrinks between steps.
        Text(
            text = value,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
            textAlign = TextAlign.Center,
            maxLines = 1,
            modifier = Modifier.width(92.dp)
        )
        StepButton("+", texts.recipes.create.more, onMore)
    }
}
/**
 * Round 30 dp button showing one sign glyph; its click is wired through roundButton.
 */
@Composable
private fun StepButton(sign: String, description: String, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    // The description set in semantics gives screen readers a spoken label for the button, since
    // the sign alone does not say what it does.
    Box(
        modifier = Modifier
            .roundButton(onClick, background = colors.secondary)
            .size(30.dp)
            .clip(CircleShape)
            .background(colors.secondary)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = sign,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title
        )
    }
}

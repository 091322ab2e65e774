package com.draravo.app.fridge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

@Composable
private fun EditRow(label: String, value: String, onLess: () -> Unit, onMore: () -> Unit) {
    val colors = MadeleineTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surface)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight gives the label all width left over after the fixed-size controls.
        Text(
            label,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
            modifier = Modifier.weight(1f),
        )
        RoundStep("−", texts.recipes.create.less, onLess)
        // Fixed width keeps the minus and plus buttons in the same place whatever the value's
        // length, and in line across stacked rows. maxLines = 1 stops a long value from wrapping
        // and making the row taller.
        Text(
            value,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
            modifier = Modifier.width(88.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
        RoundStep("+", texts.recipes.create.more, onMore)
    }
}

@Composable
private fun RoundStep(sign: String, description: String, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    Box(
        modifier = Modifier
            .roundButton(onClick, colors.secondary)
            .size(32.dp)
            .clip(CircleShape)
            .background(colors.secondary)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            sign,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
        )
    }
}

package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts

// Two small profile composables: a text field for the first name
// and a labelled switch that toggles counting in portions.
@Composable
private fun NameField(value: String, onValue: (String) -> Unit) {
    val colors = MadeleineTheme.colors
    // Clip and border use the same 16dp shape so the background corners match the outline. Padding
    // comes after them to inset only the content.
    Box(
        Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.surface)
            .border(1.dp, colors.border, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // BasicTextField has no placeholder, so the hint is drawn only while the value is empty.
        // It comes first in the Box so the field draws over it, and both share CenterStart
        // alignment.
        if (value.isEmpty()) Text(texts.profile.firstName, color = colors.muted, style = MaterialTheme.typography.bodyLarge)
        BasicTextField(
            value = value, onValueChange = onValue, singleLine = true,
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.title),
            cursorBrush = SolidColor(colors.primary), modifier = Modifier.fillMaxWidth(),
        )
    }
}


@Composable
private fun PortionsSwitch(checked: Boolean, onChange: (Boolean) -> Unit) {
    val colors = MadeleineTheme.colors
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the labels all width the switch leaves, so long text wraps instead of
        // pushing the switch off the row.
        Column(Modifier.weight(1f)) {
            Text(texts.profile.countsInPortions, color = colors.title, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold))
            Text(texts.profile.countsInPortionsText, color = colors.body, style = MaterialTheme.typography.bodySmall)
        }
        // The switch holds no state: it moves only if onChange leads the caller to pass a new
        // checked value.
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

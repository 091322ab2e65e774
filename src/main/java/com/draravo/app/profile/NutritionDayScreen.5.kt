package com.draravo.app.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberNutritionDayRead

// Micronutrient block: a tappable header with a show/hide label, and when expanded the list of
// nutrient rows with their optional share text and bar, followed by a note.
@Composable
private fun MicrosBlock(
    palette: MadeleinePalette,
    rows: List<MicroRow>,
    journal: MemberNutritionDayRead,
) {
    // Held with remember, so the block starts collapsed again whenever it re-enters composition.
    var expanded by remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().tappable { expanded = !expanded },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight pushes the show/hide label to the trailing edge.
        Box(Modifier.weight(1f)) { CardTitle(texts.profile.vitaminsMinerals) }
        Text(
            if (expanded) texts.profile.hide else texts.profile.show,
            color = palette.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
    // Returning here while collapsed leaves only the header, so neither the rows nor the note are
    // composed.
    if (!expanded) return
    // Bar colours cycle through these by row index
    val palettePalette = listOf(palette.primary, palette.secondary, palette.accent)
    rows.forEachIndexed { index, row ->
        Spacer(Modifier.height(14.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                row.label,
                color = palette.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                modifier = Modifier.weight(1f),
            )
            Text(
                row.value,
                color = palette.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        // The spacer sits inside the let, so a row without share text leaves no empty gap.
        row.share?.let {
            Spacer(Modifier.height(4.dp))
            Text(it, color = palette.body, style = MaterialTheme.typography.bodySmall)
        }
        // Rows without a fraction get no bar and no spacer.
        row.fraction?.let {
            Spacer(Modifier.height(6.dp))
            // The modulo wraps the index onto the three colours, so the fourth row (index 3) gets
            // primary again, and the fifth gets secondary.
            Bar(it, palettePalette[index % palettePalette.size])
        }
    }
    Spacer(Modifier.height(14.dp))
    Text(microsNote(journal, texts), color = palette.body, style = MaterialTheme.typography.bodySmall)
}

package com.draravo.app.profile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberNutritionDayRead

// --- Bloc total ---
@Composable
private fun TotalsBlock(read: MemberNutritionDayRead) {
    val palette = MadeleineTheme.colors
    val macros = dayMacros(read, texts)
    val e = read.estimatedEnergy
    val target = read.energyTarget

    // With no texts loaded, the disclaimer is an empty string.
    val disclaimer = texts?.nutritionDisclaimer.orEmpty()

    Block {
        Text(totalLine(e, target, texts), color = palette.title,
            style = MaterialTheme.typography.headlineMedium.copy(fontSize = 30.sp, fontWeight = FontWeight.ExtraBold))
        // Barre de progression sous le total, bornée entre 0 et 1
        if (target != null) {
            Spacer(Modifier.height(10.dp))
            // A missing estimate counts as 0. The ratio is clamped, so 2500 against a target of
            // 2000 gives 1.25, which fills the bar at 1.0.
            Bar(((e ?: 0.0) / target.toDouble()).coerceIn(0.0, 1.0), palette.primary)
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.Top) {
                // The weighted percent text takes the free width, which pushes the remaining
                // amount to the row's end. A null line shows as blank.
                Text(
                    percentLine(e, target, texts).orEmpty(),
                    modifier = Modifier.weight(1f),
                    color = palette.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold)
                )
                Text(
                    leftLine(e, target, texts).orEmpty(),
                    color = palette.body,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        Spacer(Modifier.height(14.dp))
        HorizontalDivider(thickness = 1.dp, color = palette.border)
        // zip stops at the shorter list, so only the first four macros get a row and bar. The
        // fourth one reuses the primary colour.
        val colors = listOf(palette.primary, palette.secondary, palette.accent, palette.primary)
        macros.zip(colors).forEach { (m, c) ->
            Spacer(Modifier.height(14.dp))
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    "${m.label} :",
                    modifier = Modifier.weight(1f),
                    color = palette.title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold)
                )
                Text(
                    m.value,
                    color = palette.title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold)
                )
            }
            Spacer(Modifier.height(6.dp))
            Bar(m.fraction, c)
        }
        // Mention nutritionnelle
        Spacer(Modifier.height(14.dp))
        Text(disclaimer, style = MaterialTheme.typography.bodySmall, color = palette.body)
    }
}

// --- Bloc micronutriments ---
@Composable
private fun MicrosBlock(read: MemberNutritionDayRead) {
    val palette = MadeleineTheme.colors
    // The expanded state lives only while this block is composed. MicrosContent changes it through
    // the callback.
    var open by remember { mutableStateOf(false) }
    val rows = dayMicros(read, texts)
    Block {
        MicrosContent(palette, rows, read, open) { open = it }
    }
}

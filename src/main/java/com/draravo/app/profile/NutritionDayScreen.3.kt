package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme

// La carte-corps d'un bloc : arrondi 30 dp, fond surface, sans bordure.
@Composable
private fun Block(content: @Composable () -> Unit) {
    val colors = MadeleineTheme.colors
    // Clip comes before background so the surface fills only the rounded shape. Padding comes
    // last, so content sits 20 dp inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(colors.surface)
            .padding(20.dp)
    ) {
        content()
    }
}

@Composable
private fun CardTitle(text: String) {
    // Keeps the rest of titleMedium, overriding only size and weight.
    Text(
        text = text,
        style = MaterialTheme.typography.titleMedium.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold),
        color = MadeleineTheme.colors.title
    )
}

// Barre de proportion : piste aux coins ronds, remplie à `fraction` (bornée à 0..1).
@Composable
private fun Bar(fraction: Double, color: Color) {
    val colors = MadeleineTheme.colors
    // Track: full width, 10 dp tall, border colour. percent = 50 gives semicircular ends with a 5
    // dp radius.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .clip(RoundedCornerShape(percent = 50))
            .background(colors.border)
    ) {
        // The clamp matters because fillMaxWidth rejects fractions outside 0..1. Out-of-range
        // values are drawn at the edge instead: 1.4 fills the track, and -0.2 leaves it empty.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction.toFloat().coerceIn(0f, 1f))
                .fillMaxHeight()
                .clip(RoundedCornerShape(percent = 50))
                .background(color)
        )
    }
}

// --- Récap du jour ---------------------------------------------------------

@Composable
private fun TotalsBlock(kcal: Double?, target: Int?, rows: List<MacroRow>, note: String?) {
    val colors = MadeleineTheme.colors
    Block {
        TotalsBlockContent(kcal, target, colors, rows, note)
    }
}

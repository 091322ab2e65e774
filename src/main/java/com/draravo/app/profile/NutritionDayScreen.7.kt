package com.draravo.app.profile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts

// Step curve of the day's steps (hour to value) between 6h and 22h, with an optional dashed
// target line and the hour labels under it.
@Composable
private fun StepChart(steps: List<Pair<Int, Double>>, target: Int?) {
    val palette = MadeleineTheme.colors
    // Scale tops out at 10% above the larger of the target and the last point's value, never below
    // 1.1, so stepY never divides by zero. Target 8000 and last value 6500 give 8800.
    val max = (maxOf(target?.toDouble() ?: 0.0, steps.lastOrNull()?.second ?: 0.0, 1.0) * 1.1)
    Canvas(Modifier.fillMaxWidth().height(150.dp)) {
        repeat(3) { index -> val y = size.height * index / 2f; drawLine(palette.border, Offset(0f, y), Offset(size.width, y), 1.dp.toPx()) }
        target?.let { val y = stepY(max, it.toDouble()); drawLine(palette.accent, Offset(0f, y), Offset(size.width, y), 2.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f))) }
        // Staircase starting at zero at 6h: each point runs flat at the previous value to its
        // hour, then jumps vertically, and the last value holds to the right edge.
        val path = Path().apply { var previous = 0.0; moveTo(0f, stepY(max, 0.0)); steps.forEach { (h, v) -> val x = stepX(h); lineTo(x, stepY(max, previous)); lineTo(x, stepY(max, v)); previous = v }; lineTo(size.width, stepY(max, previous)) }
        // The fill closes a copy down to the bottom corners, leaving the stroked path open.
        drawPath(Path().apply { addPath(path); lineTo(size.width, size.height); lineTo(0f, size.height); close() }, palette.primaryLight.copy(alpha = 0.18f))
        drawPath(path, palette.primary, style = Stroke(width = 3.dp.toPx()))
    }
    Spacer(Modifier.height(6.dp)); Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) { listOf(6, 10, 14, 18, 22).map(texts::hourLabel).forEach { Text(it, color = palette.muted, style = MaterialTheme.typography.bodySmall) } }
}
/**
 * 6h maps to the left edge and 22h to the right edge, so 14h sits at half width.
 */
private fun DrawScope.stepX(hour: Int) = size.width * (hour - 6) / 16f
/**
 * Zero sits at the bottom and max at the top.
 */
private fun DrawScope.stepY(max: Double, value: Double) = (size.height * (1.0 - value / max)).toFloat()

package com.draravo.app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import fr.brinelia.api.models.MealSlot
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

// ─── Meal icon — a filled mark per slot ─────────────────────────────────────

/** A mark tinted `color`: a sun for lunch, a crescent otherwise. */
@Composable
fun MealIcon(slot: MealSlot, color: Color, size: Dp, modifier: Modifier = Modifier) {
    Canvas(modifier.size(size)) {
        val r = this.size.minDimension / 2f
        if (slot == MealSlot.lunch) {
            drawCircle(color, radius = r * 0.45f, center = center)
            for (i in 0 until 8) {
                val a = Math.PI * i / 4.0
                drawLine(
                    color,
                    Offset(center.x + cos(a).toFloat() * (0.68f * r), center.y + (0.68f * r) * sin(a).toFloat()),
                    Offset(center.x + cos(a).toFloat() * (0.95f * r), center.y + (0.95f * r) * sin(a).toFloat()),
                    strokeWidth = r * 0.16f,
                    cap = StrokeCap.Round,
                )
            }
        } else {
            val disc = Path().apply { addOval(Rect(center, r * 0.9f)) }
            val cut = Path().apply {
                addOval(Rect(Offset(center.x + r * 0.42f, center.y - r * 0.32f), r * 0.78f))
            }
            // Subtracting the shifted oval from the disc leaves a crescent.
            drawPath(Path.combine(PathOperation.Difference, disc, cut), color)
        }
    }
}

// ─── Week band ──────────────────────────────────────────────────────────────

/**
 * Maps a band day position (0 = first rail column … weeks*7-1 = last) to a
 * week position: the whole week it falls in, easing into the next week across
 * that week's last day, clamped to the last week.
 */
fun bandWeekAt(day: Float, weeks: Int): Float {
    // With weeks of zero or less, last becomes 0, so coerceIn below never gets a max under its
    // min, which would throw.
    val last = (weeks - 1).coerceAtLeast(0)
    val lower = floor(day / 7f).toInt().coerceIn(0, last)
    // This runs from 0 to 1 across the week's last day (index 6). Day 13.5 with 3 weeks gives
    // lower 1 and offset 0.5, so the result is 1.5.
    val offset = (day - 7f * lower - 6f)
    // Without this clamp, easing past the final week's last day would exceed last.
    return (lower + offset.coerceIn(0f, 1f)).coerceAtMost(last.toFloat())
}

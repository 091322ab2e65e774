/*
 * Draws an animated loading placeholder. A modifier paints a three-stop linear gradient inside a
 * given shape and slides it across the element on an endless 1100 ms loop. A composable stacks
 * three such bars as a skeleton. The element's measured width is kept in state, so the sweep
 * scales with it.
 */
package com.draravo.app.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.draravo.app.theme.MadeleineTheme

/** Glint duration (ms). */
private const val SHIMMER_MS = 1100

/**
 * Shimmer: a diagonal highlight sweeping across the background, drawn in [shape].
 * The gradient runs from the border colour through the surface colour and back.
 */
fun Modifier.shimmer(shape: Shape): Modifier = composed {
    val colors = MadeleineTheme.colors
    // Starts at 1, and onSizeChanged keeps it at least 1. This means the gradient never collapses
    // to zero length, even before the first measure or on a zero-width layout.
    var width by remember { mutableStateOf(1f) }
    val infinite = rememberInfiniteTransition(label = "reflet")
    // t runs linearly from -1 to 2 and then restarts. The band therefore begins one width left of
    // the element and finishes one width past its right edge, so it enters and leaves fully
    // off-screen.
    val t by infinite.animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(animation = tween(SHIMMER_MS, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "balayage",
    )
    // Worked example: with width 200 and t 0.5, off is 100. The gradient then runs from (-20,0) to
    // (100,60), which tilts the band downward across the element.
    val off = t * width
    this
        .onSizeChanged { width = it.width.toFloat().coerceAtLeast(1f) }
        .background(
            Brush.linearGradient(
                colors = listOf(colors.border, colors.surface, colors.border),
                start = Offset(off - width * 0.6f, 0f),
                end = Offset(off, width * 0.3f),
            ),
            shape,
        )
}

/**
 * Three shimmering skeleton lines (30%, 85% and 60% wide) shown as a loading
 * placeholder; [title] sets the height of the middle line.
 */
@Composable
fun SkeletonLines(modifier: Modifier = Modifier, title: Dp = 14.dp) {
    // Each bar applies its own shimmer, so each one tracks its own width and animation state.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(7.dp)) {
        Box(Modifier.fillMaxWidth(0.3f).height(9.dp).shimmer(RoundedCornerShape(5.dp)))
        Box(Modifier.fillMaxWidth(0.85f).height(title).shimmer(RoundedCornerShape(7.dp)))
        Box(Modifier.fillMaxWidth(0.6f).height(11.dp).shimmer(RoundedCornerShape(6.dp)))
    }
}

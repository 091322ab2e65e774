/*
 * Shows a full-screen waiting overlay while menus are prepared: a dimmed backdrop, a cooking
 * mascot with rising steam and swelling bubbles, a changing status line and a looping progress
 * bar. PreparingMenus holds the only mutable state, a millisecond counter that a coroutine raises
 * every 900 ms. On each recomposition, both the step index from preparingStepAt and the bar's fill
 * fraction are computed from that counter. Steam and Bubble run their own infinite transitions;
 * the caller gives each copy a horizontal offset and a start delay, so the copies run out of
 * phase.
 */
package com.draravo.app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draravo.app.home.PREPARING_STEP_MS
import com.draravo.app.home.preparingStepAt
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import kotlinx.coroutines.delay

/**
 * Écran de préparation des menus : atténue le fond et bloque les taps,
 * montre la madeleine qui cuisine avec vapeur et bulles, fait défiler les
 * étapes et une barre de progression. Le temps avance par pas de 900 ms,
 * chaque pas déclenche un retour haptique.
 */
@Composable
fun PreparingMenus() {
    val colors = MadeleineTheme.colors
    val haptic = LocalHapticFeedback.current
    // The list size feeds both preparingStepAt and the progress cycle length, and its entries are
    // indexed directly by the animated step index.
    val steps = texts.home.preparingSteps

    // Elapsed milliseconds, advanced in whole 900 ms ticks. It drives
    // both the step index and the progress bar.
    var elapsedMs by remember { mutableLongStateOf(0L) }
    // Keyed on Unit, so the loop starts once when the overlay enters composition and is cancelled
    // when it leaves; it never ends on its own.
    LaunchedEffect(Unit) {
        while (true) {
            delay(900)
            // Writing to the state object triggers recomposition, so the status line and the bar
            // update once per tick.
            elapsedMs += 900
            haptic.performHapticFeedback(HapticFeedbackType.SegmentTick)
        }
    }

    // Both floats share one transition with the same 450 ms reversing tween, so the sway and the
    // hop stay in step; one full back-and-forth swing takes 900 ms.
    val spin = rememberInfiniteTransition(label = "touiller")
    val rotate by spin.animateFloat(
        initialValue = -8f, targetValue = 8f,
        animationSpec = infiniteRepeatable(tween(450, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "balance",
    )
    val bob by spin.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(450, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "saut",
    )

    // The backdrop keeps 92% of the background colour's opacity, so the screen behind still shows
    // faintly. stillTap is given an empty handler.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background.copy(alpha = 0.92f))
            .stillTap {},
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Gros plan : madeleine + vapeur + bulles
            Box(modifier = Modifier.size(220.dp), contentAlignment = Alignment.BottomCenter) {
                // Each pair is a horizontal dp offset and a start delay. The delays of 0, 600 and
                // 1200 ms split the 1800 ms steam cycle into thirds, so one puff always starts as
                // another fades.
                listOf(-40 to 0, 0 to 600, 40 to 1200).forEach { (x, delay) ->
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Steam(x, delay) }
                }
                // Drawn after the steam, so the mascot covers the lower part of the puffs.
                Mascot(
                    state = MascotState.COOKING,
                    modifier = Modifier
                        .size(180.dp)
                        .graphicsLayer {
                            rotationZ = rotate
                            translationY = -bob * 4.dp.toPx()
                            // Pivoting at the bottom centre makes the mascot rock on its base
                            // rather than spin around its middle. At the top of the hop it sits 4
                            // dp higher.
                            transformOrigin = TransformOrigin(0.5f, 1f)
                        },
                )
                // The 300 ms delays split the 900 ms bubble cycle into thirds. The bubbles sit in
                // a 40 dp strip at the top of the 220 dp box.
                listOf(-30 to 0, 10 to 300, 35 to 600).forEach { (x, delay) ->
                    Box(Modifier.fillMaxWidth().height(40.dp), contentAlignment = Alignment.TopCenter) { Bubble(x, delay) }
                }
            }
            Spacer(Modifier.height(18.dp))
            Text(
                text = texts.home.preparingMenus,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.title,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(10.dp))
            val index = preparingStepAt(elapsedMs, steps.size)
            // A new step slides in from one full height below, and the old one slides upward out,
            // both with a fade.
            AnimatedContent(
                targetState = index,
                transitionSpec = { (slideInVertically { it } + fadeIn()).togetherWith(slideOutVertically { -it } + fadeOut()) },
                label = "phrase",
            ) { i ->
                Text(
                    text = steps[i],
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    color = colors.body,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(colors.surface)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                )
            }
            Spacer(Modifier.height(16.dp))
            // Barre de progression symbolique (se remplit en 1,5 s par étape, puis recommence)
            val progress = (((elapsedMs % (steps.size * PREPARING_STEP_MS)).toFloat()) / (steps.size * PREPARING_STEP_MS)).coerceIn(0.05f, 1f)
            Box(
                modifier = Modifier
                    .size(width = 180.dp, height = 8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colors.accentSoft),
            ) {
                // The fill is drawn full width and then scaled horizontally, so it grows from the
                // left edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            scaleX = progress
                            transformOrigin = TransformOrigin(0f, 0.5f)
                        }
                        .clip(RoundedCornerShape(4.dp))
                        .background(colors.primary),
                )
            }
        }
    }
}

@Composable
private fun Steam(x: Int, delayMillis: Int) {
    val colors = MadeleineTheme.colors
    // Restart makes each puff jump back to its starting point after 1800 ms instead of sinking
    // back down.
    val rise = rememberInfiniteTransition(label = "vapeur").animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(1800, easing = LinearEasing),
            RepeatMode.Restart,
            initialStartOffset = StartOffset(delayMillis),
        ),
        label = "monte",
    )
    // As rise goes from 0 to 1, the puff climbs from 20 to 90 dp above centre, grows from 14 to 32
    // dp and fades from 0.7 to 0 opacity. For example, at rise 0.5 it is 55 dp up, 23 dp wide and
    // at 0.35 opacity.
    Box(
        modifier = Modifier
            .offset(x = x.dp, y = (-20 - 70 * rise.value).dp)
            .size((14 + 18 * rise.value).dp)
            .graphicsLayer { alpha = (1f - rise.value) * 0.7f }
            .clip(CircleShape)
            .background(colors.surface),
    )
}

@Composable
private fun Bubble(x: Int, delayMillis: Int) {
    val colors = MadeleineTheme.colors
    val swell = rememberInfiniteTransition(label = "bulle").animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(900, easing = FastOutSlowInEasing),
            RepeatMode.Restart,
            initialStartOffset = StartOffset(delayMillis),
        ),
        label = "gonfle",
    )
    // Over each 900 ms cycle, the bubble grows from 4 to 14 dp while its opacity drops from 1 to
    // 0, so it vanishes at full size and then restarts small.
    Box(
        modifier = Modifier
            .offset(x = x.dp, y = 6.dp)
            .size((4 + 10 * swell.value).dp)
            .graphicsLayer { alpha = 1f - swell.value }
            .clip(CircleShape)
            .background(colors.accent),
    )
}

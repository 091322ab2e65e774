package com.draravo.app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.texts
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.round
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * XP celebration screen. The XP number counts up with a deceleration, the XP progress
 * bar eases from where it was to where it landed, and "Continue" (or system back)
 * dismisses.
 */
@Composable
fun XpPartyScreen(party: XpParty, onClose: () -> Unit) {
    val colors = MadeleineTheme.colors
    val text = texts.profile
    SystemBackHandler(onClose)

    // Haptics: one buzz when the screen lands, then a second one on a level-up or a
    // new badge.
    val haptic = LocalHapticFeedback.current
    LaunchedEffect(party) {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        if (party.newLevel || party.badge != null) {
            // The pause keeps the second buzz distinct from the first. The effect is keyed on
            // party, so a new party replays both.
            delay(700)
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    var shown by remember { mutableStateOf(false) }
    // Count-up with a fast-start, soft-landing deceleration — the number races up and
    // glides into the final value.
    val xp by animateIntAsState(
        targetValue = if (shown) party.gained else 0,
        animationSpec = tween(durationMillis = 1_200, delayMillis = 300, easing = FastOutSlowInEasing),
        label = "xp",
    )
    // The bar starts at the *old* progress and glides to the new one once we're on
    // screen, so the gain visibly fills the bar.
    // The first composition targets progressFrom, so the animation's start value is the old
    // progress. Flipping after the first frame is what makes the bar animate to progressTo instead
    // of appearing already filled.
    LaunchedEffect(Unit) { shown = true }
    val targetProgress = if (shown) party.progressTo else party.progressFrom
    val barreProgress by animateFloatAsState(
        targetValue = targetProgress.toFloat(),
        animationSpec = tween(durationMillis = 1_400, delayMillis = 500, easing = FastOutSlowInEasing),
        label = "barre",
    )

    // A badge's art takes precedence over the level art.
    val art = party.badge?.let(::badgeArt) ?: levelArtResource(party.level)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(colors.accentSoft, colors.background)))
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Scrollable content region: centred when it fits, scrolls otherwise; the
        // Continue button below stays pinned and always reachable.
        BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .heightIn(min = maxHeight),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = xpPartyTitle(party, texts),
                    color = colors.title,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium.copy(fontSize = 32.sp, fontWeight = FontWeight.ExtraBold),
                )
                party.badge?.let { badge ->
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = badgeName(badge, texts),
                        color = colors.primary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 19.sp, fontWeight = FontWeight.ExtraBold),
                    )
                    Text(
                        text = badgeWhy(badge, texts),
                        color = colors.body,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                Spacer(Modifier.height(28.dp))
                SpinningMedal(art = art)
                Spacer(Modifier.height(6.dp))
                Text(
                    text = text.xpSpinHint,
                    color = colors.muted,
                    style = MaterialTheme.typography.bodySmall,
                )

                Spacer(Modifier.height(24.dp))
                // The large figure is shown only for a positive gain. Zero or a loss relies on the
                // breakdown rows instead.
                if (party.gained > 0) {
                    Text(
                        text = xpGainedLabel(xp),
                        color = colors.primary,
                        style = MaterialTheme.typography.displaySmall.copy(fontSize = 44.sp, fontWeight = FontWeight.ExtraBold),
                    )
                    Spacer(Modifier.height(12.dp))
                }

                // The XP earned, broken down: each reason with its signed value, its
                // details indented beneath.
                if (party.reasons.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(18.dp))
                            .background(colors.surface)
                            .padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        party.reasons.forEach { reason ->
                            ReasonRow(label = reason.label, xp = reason.xp, strong = true)
                            // Each detail is destructured as a (label, points) pair and drawn as
                            // an indented, lighter row under its reason.
                            reason.details.forEach { (food, pts) ->
                                ReasonRow(label = food, xp = pts, strong = false)
                            }
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                }

                // Progress bar: the track, and the animated fill clamped to [0, 1].
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(14.dp)
                        .clip(RoundedCornerShape(50))
                        .background(colors.surface),
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(barreProgress.coerceIn(0f, 1f))
                            .height(14.dp)
                            .clip(RoundedCornerShape(50))
                            .background(colors.primary),
                    )
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    text = party.toNext,
                    color = colors.body,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(16.dp))
            }
        }

        Spacer(Modifier.height(16.dp))
        // Sits outside the weighted scroll region, so it stays on screen however long the content
        // is.
        PrimaryButton(text = text.xpContinue, onClick = onClose, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * The 3D level/badge medal. It spins two full turns when shown and can be spun by
 * dragging horizontally. The angle drives rotationY, and scaleX flips while the back
 * faces the viewer.
 */
@Composable
private fun SpinningMedal(art: org.jetbrains.compose.resources.DrawableResource) {
    val haptic = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    val angle = remember { Animatable(0f) }
    // Last whole-turn count we ticked on — so the spin's tick rate matches what you see.
    var lastTurn by remember { mutableStateOf(0) }
    // Animates to the absolute 720°, not +720°, and restarts whenever art changes. An angle
    // already left elsewhere by a drag goes to 720° from wherever it is.
    LaunchedEffect(art) { angle.animateTo(720f, tween(1_600, easing = FastOutSlowInEasing)) }
    // The auto-spin and the drag both advance `angle`, so a single watcher ticks on
    // each whole turn in both cases.
    LaunchedEffect(Unit) {
        snapshotFlowTurns(angle) { turn ->
            if (turn != lastTurn) { lastTurn = turn; haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove) }
        }
    }
    // One pixel of horizontal drag adds one degree. snapTo suspends, so each delta is launched in
    // the scope, and snapTo also interrupts any auto-spin or settle that is running.
    val dragState = rememberDraggableState { dx -> scope.launch { angle.snapTo(angle.value + dx) } }
    Box(
        modifier = Modifier
            .size(220.dp)
            // Grab and spin it: rotation follows the finger; on release it settles
            // with the finger's velocity.
            .draggable(
                state = dragState,
                orientation = Orientation.Horizontal,
                onDragStarted = { angle.stop() },
                onDragStopped = { velocity ->
                    scope.launch {
                        // Settles on the nearest whole turn, so the medal always rests
                        // face-forward. For example, 470° gives round(1.31) = 1 and settles at
                        // 360°, while 560° gives round(1.56) = 2 and settles at 720°. The drag
                        // velocity carries over, so a fast flick overshoots before it lands.
                        angle.animateTo(targetValue = round(angle.value / 360f) * 360f, initialVelocity = velocity)
                    }
                },
            )
            .graphicsLayer {
                rotationY = angle.value
                // Scaled by density so the perspective depth looks the same on every screen
                // density.
                cameraDistance = 14f * density
                // Mirror while the back faces the viewer.
                scaleX = if (cos(Math.toRadians(angle.value.toDouble())) < 0.0) -1f else 1f
            },
        contentAlignment = Alignment.Center,
    ) {
        // The surface disc is drawn first so the artwork sits on top of it, and it turns with the
        // medal in the same graphics layer.
        Box(modifier = Modifier.size(200.dp).clip(CircleShape).background(MadeleineTheme.colors.surface))
        Image(painter = painterResource(art), contentDescription = null, modifier = Modifier.size(170.dp))
    }
}

/**
 * Calls [onTurn] with the number of full 360° turns of |angle| whenever it changes.
 */
private suspend fun snapshotFlowTurns(angle: Animatable<Float, *>, onTurn: (Int) -> Unit) {
    // Counts turns on |angle|, so dragging backwards past 0° ticks too. For example, -370° and
    // 370° are both turn 1. The count only changes at each 360° boundary.
    snapshotFlow { floor(abs(angle.value) / 360f).toInt() }.collect { onTurn(it) }
}

/** One line of the XP breakdown — its signed XP, on the right. */
@Composable
private fun ReasonRow(label: String, xp: Int, strong: Boolean) {
    val colors = MadeleineTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = if (strong) 0.dp else 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = if (strong) colors.title else colors.body,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = if (strong) 15.sp else 13.sp,
                fontWeight = if (strong) FontWeight.ExtraBold else FontWeight.Normal,
            ),
        )
        Text(
            text = if (xp >= 0) xpGainedLabel(xp) else "$xp XP",
            color = colors.primary,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = if (strong) 15.sp else 13.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
        )
    }
}

package com.draravo.app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.RAISED_DEPTH
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.quickPress
import com.draravo.app.ui.rememberSelectionVibration
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import kotlin.math.abs
import kotlin.math.roundToInt

private val NUMBER_BUMP = 6.dp
private const val NUMBER_BUMP_MS = 160

/*
 * Onboarding building blocks: the shared OnboardingFrame (back + step label +
 * mascot, the progress bar, title/subtitle, scrollable content and a Continue
 * footer), the numeric Stepper, and the SegmentedChoice.
 */

// The progress bar's last fill, kept across screens when provided; null otherwise.
val LocalProgressMemory = staticCompositionLocalOf<MutableFloatState?> { null }

/**
 * Whether the onboarding ladder includes the reminders step; used for the
 * default progress fill and the progress bar's description. Defaults to true.
 */
val LocalWantsReminders = compositionLocalOf { true }

/**
 * One onboarding screen: top back + step chrome + progress bar + title +
 * subtitle + scrollable [content] + an optional Continue footer and skip link.
 *
 * The progress fill defaults from the step and LocalWantsReminders.
 */
@Composable
fun OnboardingFrame(
    step: Int,
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    onContinue: (() -> Unit)?,
    continueEnabled: Boolean = true,
    onSkip: (() -> Unit)? = null,
    skipLabel: String = texts.onboarding.skip,
    stepLabel: String = "",
    fraction: Float = progressFraction(step, LocalWantsReminders.current),
    /** Continue's label. */
    continueLabel: String = texts.onboarding.continueLabel,
    continueArrow: Boolean = true,
    /** Hides the progress bar under the top row. */
    showProgress: Boolean = true,
    /** Exposed for screens that scroll the frame themselves; the caller owns it. */
    scroll: ScrollState = rememberScrollState(),
    /** False while an inner gesture owns vertical drags. */
    scrollEnabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = MadeleineTheme.colors
    // The system back gesture runs the same onBack as the on-screen button.
    SystemBackHandler(onBack)
    Column(
        Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // Scrollable body: chrome, title, subtitle and content.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(scroll, enabled = scrollEnabled)
                .padding(horizontal = 16.dp),
        ) {
            Spacer(Modifier.height(12.dp))

            // back round + label + mascot
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .roundButton(onBack)
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(colors.surface),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(AppIcons.arrow),
                        contentDescription = texts.back,
                        modifier = Modifier
                            .size(20.dp)
                            .rotate(180f),
                        tint = colors.title,
                    )
                }
                Spacer(Modifier.width(10.dp))
                Text(
                    stepLabel,
                    color = colors.body,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold),
                    modifier = Modifier.weight(1f),
                )
                // The weighted label pushes the mascot to the row's end.
                Mascot(MascotState.HAPPY, Modifier.width(22.dp).height(30.dp))
            }

            if (showProgress) {
                Spacer(Modifier.height(12.dp))
                ProgressBar(fraction, step, stepLabel)
            }
            Spacer(Modifier.height(18.dp))

            Text(
                title,
                color = colors.title,
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 26.sp, lineHeight = 31.sp),
            )
            Spacer(Modifier.height(6.dp))
            Text(subtitle, color = colors.body, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(22.dp))

            content()

            // Breathing room after the last field so it doesn't crowd the footer.
            Spacer(Modifier.height(16.dp))
        }

        // Continue footer, outside the scroll column; omitted when onContinue is null.
        if (onContinue != null) {
            // Pinned below the scrolling body, so Continue stays visible however long the content
            // is.
            PrimaryButton(
                continueLabel,
                onClick = onContinue,
                enabled = continueEnabled,
                trailingIcon = if (continueArrow) AppIcons.arrow else null,
                modifier = Modifier
                    .padding(
                        start = 16.dp, top = 12.dp, end = 16.dp,
                        // less bottom room when the skip link follows
                        bottom = if (onSkip == null) 12.dp else 4.dp,
                    )
                    .fillMaxWidth()
                    .height(48.dp + RAISED_DEPTH),
            )
        }
        // Skip as a quiet centered text link.
        if (onSkip != null) {
            Text(
                skipLabel,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                color = colors.primary,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .tappable(onSkip)
                    .padding(horizontal = 24.dp, vertical = 8.dp),
            )
        }
    }
}

// Spring that moves the progress fill forward.
private const val PROGRESS_STIFFNESS = 600f
private const val PROGRESS_DAMPING = 0.65f
/**
 * Settle threshold in fill fraction: 0.0005 of the track width.
 */
private const val PROGRESS_THRESHOLD = 0.0005f

// Spring that settles the segment indicator.
private const val SEGMENT_DAMPING = 0.80f
private const val SEGMENT_STIFFNESS = 700f

/** Horizontal travel after which a press on the segmented track becomes a drag. */
internal val SEGMENT_SWIPE = 24.dp
private val SEGMENT_PAD = 2.dp
private val SEGMENT_FACE = 33.dp

/** Left edge of the indicator at fractional position [place] across [widths]. */
fun segmentLeft(place: Float, starts: List<Float>, widths: List<Float>): Float {
    if (widths.size < 2) return 0f
    // The index stops at N-2 so place = N-1 reads as the far end of segment N-2, which is the left
    // edge of the last option. Example: widths [100, 200, 100] give starts [0, 100, 300, 400].
    // Place 1.5 gives 100 + 0.5 × 200 = 200.
    val i = place.toInt().coerceIn(0, widths.size - 2)
    return starts[i] + (place - i) * widths[i]
}

/** Width of the indicator at fractional position [place], blended between neighbouring [widths]. */
fun segmentWidth(place: Float, widths: List<Float>): Float {
    if (widths.size < 2) return widths.firstOrNull() ?: 0f
    val i = place.toInt().coerceIn(0, widths.size - 2)
    // Place 1.5 over widths [100, 200, 100] gives 200 + 0.5 × (100 − 200) = 150, halfway between
    // segments 1 and 2.
    return widths[i] + (place - i) * (widths[i + 1] - widths[i])
}

/** The fractional position a left edge lands on - the inverse of [segmentLeft]. */
fun segmentPlace(left: Float, starts: List<Float>, widths: List<Float>): Float {
    if (widths.size < 2) return 0f
    // Edges beyond the last option's left edge clamp to it, so any x inside the last segment maps
    // to N-1. starts needs at least widths.size entries.
    val clamped = left.coerceIn(0f, starts[widths.size - 1])
    var i = 0
    // i is the last segment starting at or before the edge, capped at N-2 to match segmentLeft.
    // Left 200 gives i = 1 and 1 + 100 / 200 = 1.5, undoing the example above.
    for (k in 0 until widths.size - 1) if (starts[k] <= clamped) i = k
    return (i + (clamped - starts[i]) / widths[i]).coerceIn(0f, (widths.size - 1).toFloat())
}

/**
 * A rounded progress bar: the fill waits briefly and springs forward to the
 * step, eases back on a backward move, and carries a translucent shine band.
 * Its last fill is kept in [LocalProgressMemory] when provided. The step label
 * is exposed as the content description.
 */
@Composable
private fun ProgressBar(fraction: Float, step: Int, stepLabel: String) {
    val colors = MadeleineTheme.colors
    // An empty stepLabel falls back to a generated progress description.
    val description = stepLabel.ifEmpty { progressLabel(step, LocalWantsReminders.current, texts) }
    val memory = LocalProgressMemory.current
    // Starting from the remembered fill lets a new screen's bar continue from the previous
    // screen's level rather than jump.
    val bar = remember { Animatable(memory?.floatValue ?: fraction, PROGRESS_THRESHOLD) }
    LaunchedEffect(fraction) {
        // Memory stores the target, not the animated value. Leaving mid-animation makes the next
        // screen start at this screen's full fill.
        memory?.floatValue = fraction
        if (fraction > bar.value) {
            delay(PROGRESS_DELAY_MS)
            bar.animateTo(fraction, spring(dampingRatio = PROGRESS_DAMPING, stiffness = PROGRESS_STIFFNESS))
        } else {
            // A backward move eases without the spring's overshoot.
            bar.animateTo(fraction, tween(PROGRESS_BACK_MS, easing = FastOutSlowInEasing))
        }
    }
    val shape = RoundedCornerShape(50)
    Box(
        Modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(shape)
            .background(colors.accent)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.TopStart,
    ) {
        // The fill, with a translucent shine band along its top.
        Box(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(bar.value.coerceIn(0f, 1f))
                .clip(shape)
                .background(edgeOf(colors.primary)),
        ) {
            Box(
                Modifier
                    .padding(start = 4.dp, top = 2.dp, end = 4.dp)
                    .fillMaxWidth()
                    .height(2.dp)
                    .clip(shape)
                    .background(colors.surface.copy(alpha = PROGRESS_SHINE)),
            )
        }
    }
}

private const val PROGRESS_SHINE = 0.35f
private const val PROGRESS_DELAY_MS = 120L
private const val PROGRESS_BACK_MS = 300

/**
 * Stepper: round − and + buttons around a centered, typable value - digits
 * only, capped at three, and input that doesn't parse leaves the value as is.
 *
 * A change from outside nudges the number vertically by [NUMBER_BUMP]
 * (down when it grows, up when it shrinks) and eases it back over 160ms;
 * skipped while typing.
 */
@Composable fun Stepper(
    value: Int,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    onValue: (Int) -> Unit,
    modifier: Modifier = Modifier,
    big: Boolean = true,
) {
    val c = MadeleineTheme.colors
    Row(
        modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        RoundButton("−", c.accentSoft, onMinus)
        NumberField(value, onValue, Modifier.weight(1f), big)
        RoundButton("+", c.secondary, onPlus)
    }
}

@Composable private fun NumberField(
    value: Int,
    onValue: (Int) -> Unit,
    modifier: Modifier,
    big: Boolean,
) {
    val c = MadeleineTheme.colors
    // The text mirrors the number; while focused the user's keystrokes lead and
    // the reset to the external value waits until focus leaves.
    var tf by remember { mutableStateOf(TextFieldValue(value.toString())) }
    var focused by remember { mutableStateOf(false) }
    // Set by a fresh focus: the next change that keeps the text only restores the select-all.
    var selectAll by remember { mutableStateOf(false) }
    val bump = remember { Animatable(0f) }
    val prev = remember { mutableIntStateOf(value) }
    // A value change re-sets the text and, unless focused, rides the bump. The
    // bump is snapped, then eased back to rest.
    LaunchedEffect(value) {
        // Only a differing text is replaced. A typed value that already matches keeps the caret
        // where typing left it.
        if (tf.text != value.toString()) {
            tf = TextFieldValue(value.toString(), TextRange(value.toString().length))
        }
        val old = prev.intValue
        // prev follows every value, including typed ones, so a later outside change bumps relative
        // to the latest value.
        prev.intValue = value
        if (focused || value == old) return@LaunchedEffect
        // +1 shifts the number down by NUMBER_BUMP (6dp) as it grows, −1 shifts it up, then it
        // eases to rest.
        bump.snapTo(if (value > old) 1f else -1f)
        bump.animateTo(0f, tween(NUMBER_BUMP_MS))
    }
    BasicTextField(
        value = tf,
        onValueChange = { next ->
            if (selectAll && next.text == tf.text) {
                selectAll = false
                tf = tf.copy(selection = TextRange(0, tf.text.length))
                return@BasicTextField
            }
            selectAll = false
            val digits = next.text.filter { it.isDigit() }.take(3)
            tf = next.copy(text = digits, selection = TextRange(digits.length))
            parseCount(digits)?.let(onValue)
        },
        modifier = modifier
            .graphicsLayer { translationY = bump.value * NUMBER_BUMP.toPx() }
            .onFocusChanged { state ->
                // A fresh focus selects the whole value.
                if (state.isFocused && !focused) {
                    tf = tf.copy(selection = TextRange(0, tf.text.length))
                    selectAll = true
                }
                // Leaving focus replaces whatever was typed, including an empty field, with the
                // current external value.
                if (!state.isFocused && focused) tf = TextFieldValue(value.toString())
                // Updated last so both checks above compare against the previous focus state.
                focused = state.isFocused
            },
        textStyle = MaterialTheme.typography.displaySmall.copy(
            color = c.title,
            fontSize = if (big) 48.sp else 38.sp,
            textAlign = TextAlign.Center,
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),
        singleLine = true,
        cursorBrush = SolidColor(c.primary),
    )
}

@Composable private fun RoundButton(symbol: String, color: Color, onClick: () -> Unit) {
    val c = MadeleineTheme.colors
    Box(
        Modifier
            .quickPress(onClick, edgeOf(color))
            .size(44.dp)
            .clip(CircleShape)
            .background(color),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            symbol,
            color = c.title,
            style = MaterialTheme.typography.headlineSmall.copy(fontSize = 24.sp, fontWeight = FontWeight.SemiBold),
        )
    }
}

/**
 * A rounded track of labelled options with a single raised indicator that
 * slides to the selected one. The indicator can also be dragged across the
 * track and settles on the nearest option when released; each label dips
 * while pressed.
 *
 * The indicator position is fractional, in [0, N-1].
 */
@Composable fun <T> SegmentedChoice(
    options: List<Pair<T, String>>,
    selected: T,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
    /** Track fill behind the indicator; null uses the background colour. */
    track: Color? = null,
    /** Per-segment flex proportions, aligned with [options]; null = equal parts. */
    weights: List<Float>? = null,
    /** Label size override; unspecified keeps the body style's size. */
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    val c = MadeleineTheme.colors
    val vibrate = rememberSelectionVibration()
    val scope = rememberCoroutineScope()
    val N = options.size
    val weights = weights ?: List(N) { 1f }
    val selIdx = options.indexOfFirst { it.first == selected }
    // Gesture state shared between the pointer handler and the indicator.
    var dragging by remember { mutableStateOf(false) }
    var pressIdx by remember { mutableStateOf<Int?>(null) }
    var tapState by remember { mutableStateOf(-1 to 0) }
    // The drag handler outlives recompositions that keep the selection, so it calls the latest onSelect.
    val latestOnSelect by rememberUpdatedState(onSelect)
    val choose: (T) -> Unit = { v ->
        if (v != selected) {
            vibrate()
            latestOnSelect(v)
        }
    }
    // Each column's press sink: 0 at rest, 1 fully dipped.
    val sinks = remember(N) { List(N) { Animatable(0f) } }
    repeat(N) { i ->
        val pressed = pressIdx == i
        val tap = if (tapState.first == i) tapState.second else 0
        LaunchedEffect(pressed, tap) {
            val a = sinks[i]
            if (pressed) {
                a.animateTo(1f, tween(100))
            } else {
                // A finished tap dips fully before rising again.
                if (tap > 0 && a.value < 1f) a.animateTo(1f, tween(100))
                a.animateTo(0f, tween(100))
            }
        }
    }
    val trackShape = RoundedCornerShape(50)

    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .height(SEGMENT_FACE + CHOICE_DEPTH + SEGMENT_PAD * 2)
            .clip(trackShape)
            .background(track ?: c.background)
            .padding(SEGMENT_PAD),
    ) {
        val containerPx = with(LocalDensity.current) { maxWidth.toPx() }
        // Each segment gets its weight's share of the track. Weights [1, 2, 1] over 400px give
        // [100, 200, 100].
        val widthsPx = remember(containerPx, weights) { weights.map { it * containerPx / weights.sum() } }
        val starts = remember(widthsPx) { widthsPx.runningFold(0f) { acc, w -> acc + w } }

        val settle = spring<Float>(dampingRatio = SEGMENT_DAMPING, stiffness = SEGMENT_STIFFNESS)
        // Not keyed, so the position survives recomposition. When the selected value isn't among
        // the options, selIdx is -1, the indicator starts at 0 and is not drawn.
        val idx = remember { Animatable(selIdx.coerceAtLeast(0).toFloat(), visibilityThreshold = 0.001f) }
        // A new selection springs the indicator onto it, unless a drag holds it.
        LaunchedEffect(selIdx) {
            // While dragging, the finger owns idx. The release path settles it instead.
            if (selIdx >= 0 && !dragging) idx.animateTo(selIdx.toFloat(), settle)
        }

        // The option the indicator currently covers.
        val anchor by remember(N) {
            derivedStateOf { idx.value.roundToInt().coerceIn(0, N - 1) }
        }

        if (selIdx >= 0) {
            // The face sinks with whichever column it covers, so pressing under the indicator
            // pushes the raised slab down over its lip.
            val sinkI = sinks[anchor].value
            Box(
                Modifier
                    .offset { IntOffset(segmentLeft(idx.value, starts, widthsPx).roundToInt(), 0) }
                    .width(with(LocalDensity.current) { segmentWidth(idx.value, widthsPx).toDp() })
                    .height(CHOICE_DEPTH + SEGMENT_FACE),
                contentAlignment = Alignment.TopStart,
            ) {
                Box( // lip: the raised slab's depth edge, painted below the face
                    Modifier
                        .offset(y = CHOICE_DEPTH)
                        .fillMaxWidth()
                        .height(SEGMENT_FACE)
                        .clip(trackShape)
                        .background(edgeOf(c.secondary)),
                )
                Box( // face: sinks toward the lip with the covered column's press
                    Modifier
                        .offset { IntOffset(0, (CHOICE_DEPTH.toPx() * sinkI).roundToInt()) }
                        .fillMaxWidth()
                        .height(SEGMENT_FACE)
                        .clip(trackShape)
                        .background(c.secondary),
                )
            }
        }

        // The labels row also owns the drag: past SEGMENT_SWIPE the indicator
        // follows the finger and settles on the nearest option on release.
        Row(
            Modifier
                .fillMaxSize()
                .pointerInput(N, selIdx, widthsPx) {
                    if (N == 0) return@pointerInput
                    awaitEachGesture {
                        // requireUnconsumed = false keeps this handler tracking presses that a
                        // label's own tap handler may already have consumed.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        val slot = segmentPlace(down.position.x, starts, widthsPx).toInt().coerceIn(0, N - 1)
                        // The drag is relative to where the indicator already sits, not to the
                        // finger. A press far from the indicator moves it by the finger's travel,
                        // not onto the finger.
                        val startLeft = segmentLeft(idx.value, starts, widthsPx)
                        pressIdx = slot
                        var dragX = 0f
                        var released = false
                        while (true) {
                            // A missing change for the first pointer (lifted or cancelled
                            // elsewhere) ends the gesture with released still false. A drag ended
                            // that way springs back to the current selection instead of choosing.
                            val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                            if (!change.pressed) {
                                released = true
                                break
                            }
                            dragX += change.positionChange().x
                            if (!dragging && abs(dragX) > SEGMENT_SWIPE.toPx()) {
                                dragging = true
                                pressIdx = null
                            }
                            if (dragging) {
                                // Once dragging, moves are consumed so other pointer handlers see
                                // them as taken.
                                change.consume()
                                val place = segmentPlace(startLeft + dragX, starts, widthsPx)
                                // Animatable calls can't be made inside the restricted pointer
                                // scope, so the snap runs in the composition's coroutine scope.
                                scope.launch { idx.snapTo(place) }
                            }
                        }
                        pressIdx = null
                        if (dragging) {
                            dragging = false
                            val target = idx.value.roundToInt().coerceIn(0, N - 1)
                            // Rounding picks the nearest option, so 1.4 settles on 1 and 1.6 on 2.
                            // Landing back on the current selection only springs the indicator
                            // home, with no callback.
                            if (released && target != selIdx) {
                                choose(options[target].first)
                            } else {
                                scope.launch { idx.animateTo(selIdx.coerceAtLeast(0).toFloat(), settle) }
                            }
                        } else if (released) {
                            // The counter keeps changing even for repeated taps on the same
                            // column, so that column's dip effect restarts every time. A plain
                            // index would not change on a second tap.
                            tapState = slot to (tapState.second + 1)
                        }
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            options.forEachIndexed { index, (value, label) ->
                val active = index == anchor
                // The covered column sinks by the full depth, the others by half.
                val ownDepth = if (active) CHOICE_DEPTH else CHOICE_DEPTH / 2
                Box(
                    Modifier
                        .weight(weights[index])
                        .tappable(pressedScale = 1f, onClick = { choose(value) })
                        .fillMaxHeight().padding(bottom = CHOICE_DEPTH)
                        .offset { IntOffset(0, (ownDepth.toPx() * sinks[index].value).roundToInt()) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        label,
                        color = c.title,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = fontSize,
                            fontWeight = if (active) FontWeight.ExtraBold else FontWeight.Bold,
                        ),
                        // Keep each label on one line in narrow segments.
                        softWrap = false,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

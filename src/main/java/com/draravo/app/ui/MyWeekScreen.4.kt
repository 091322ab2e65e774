package com.draravo.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.draravo.app.home.MealPlace
import com.draravo.app.home.WeekMeal
import com.draravo.app.home.addableSlots
import com.draravo.app.home.canDelete
import com.draravo.app.home.myWeek
import com.draravo.app.onboarding.previewMoved
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.WeekBoardRead
import kotlin.math.abs
import kotlin.math.sign
import kotlin.time.TimeSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/**
 * Size spring for the drop slots and the empty-day text as they expand and shrink.
 */
private val DROP_SIZE = spring<androidx.compose.ui.unit.IntSize>(
    stiffness = Spring.StiffnessMediumLow,
    visibilityThreshold = IntSize.VisibilityThreshold,
)

private val DROP_FADE = tween<Float>(160)

/**
 * The editable week: one column per day with its lunch and dinner slots.
 * Meals can be long-pressed and dragged to another slot, swiped away, or added.
 */
@Composable
fun WeekDaysEditor(
    board: WeekBoardRead,
    today: LocalDate,
    scroll: ScrollState,
    onDraggingChange: (Boolean) -> Unit,
    onOpen: (WeekMeal) -> Unit,
    onReplace: ((WeekMeal) -> Unit)?,
    replacing: LocalDate?,
    onSide: ((WeekMeal) -> Unit)?,
    onAdd: ((LocalDate, List<MealSlot>) -> Unit)?,
    onDelete: ((LocalDate, Boolean) -> Unit)?,
    onMove: ((MealPlace, MealPlace) -> Unit)?,
    adding: LocalDate?,
    onUncook: ((String, LocalDate) -> Unit)? = null,
    onCookedPast: ((String, LocalDate) -> Unit)? = null,
    onMoveLater: ((MealPlace) -> Unit)? = null,
    saidNotCooked: Set<String> = emptySet(),
    onSaidNo: ((String) -> Unit)? = null,
) {
    val colors = MadeleineTheme.colors

    var uncookAsk by remember { mutableStateOf<Pair<String, LocalDate>?>(null) }
    uncookAsk?.let { (mealId, date) ->
        UncookDialog({ onUncook?.invoke(mealId, date) }, { uncookAsk = null })
    }

    var deleteAsk by remember { mutableStateOf<MealPlace?>(null) }
    var deleting by remember { mutableStateOf<MealPlace?>(null) }
    deleteAsk?.let { place ->
        DeleteMealDialog(
            place.lunch,
            {
                // Marking the place as deleting makes further swipe requests on it be ignored.
                deleting = place
                onDelete?.invoke(place.date, place.lunch)
            },
            { deleteAsk = null },
        )
    }

    var pending by remember { mutableStateOf<PendingMove?>(null) }
    // Forget the pending move after five seconds.
    LaunchedEffect(pending) {
        if (pending != null) {
            delay(5000L)
            pending = null
        }
    }
    // While a move is pending on this very board, show it already applied.
    val shown = pending?.takeIf { it.base === board }?.let { previewMoved(board, it.from, it.to) } ?: board

    val haptic = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val zones = remember { mutableStateMapOf<MealPlace, Rect>() }
    // This is a plain map rather than state, because it is read only when a drag starts and must
    // not trigger recomposition.
    val coords = remember { mutableMapOf<MealPlace, LayoutCoordinates>() }
    val landing = remember { mutableStateMapOf<MealPlace, Offset>() }
    val swaps = remember { mutableStateMapOf<MealPlace, Float>() }
    // Keys are a MealPlace for swap slides and "landing" for the drop animation.
    val jobs = remember { mutableMapOf<Any, Job>() }
    var dragging by remember { mutableStateOf<MealPlace?>(null) }
    var anchor by remember { mutableStateOf<Anchor?>(null) }
    var target by remember { mutableStateOf<MealPlace?>(null) }
    var targets by remember { mutableStateOf(emptyList<MealPlace>()) }
    var grab by remember { mutableStateOf(Offset.Zero) }
    var finger by remember { mutableStateOf(Offset.Zero) }
    LaunchedEffect(dragging) { onDraggingChange(dragging != null) }
    var lastMove by remember { mutableStateOf(TimeSource.Monotonic.markNow()) }
    // The pointerInput blocks are keyed only by place, so their lambdas outlive recompositions.
    // They read the week, board and move callback through these states to see the latest values.
    val week by rememberUpdatedState(shown)
    val latestBoard by rememberUpdatedState(board)
    val latestOnMove by rememberUpdatedState(onMove)
    val window = LocalWindowInfo.current.containerSize

    // Picks the slot under the finger and slides the slot being passed over.
    fun hover() {
        val moving = dragging ?: return
        val over = targets.firstOrNull { zones[it]?.contains(finger) == true }
        // Returning early here keeps the slide from restarting on every drag event over the same
        // slot.
        if (over == target) return
        target = over
        // Running slide jobs are cancelled first; otherwise they would write into swaps again
        // after it is cleared.
        swaps.keys.forEach { jobs.remove(it)?.cancel() }
        swaps.clear()
        if (over == null) return
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        val from = zones[moving] ?: return
        val to = zones[over] ?: return
        // The hovered slot slides toward the held meal's slot to show the swap. For example, with
        // the held meal at top 400 and the hovered slot at 600, it animates from 0 to -200.
        jobs[over] = scope.launch {
            animate(0f, from.top - to.top) { value, _ -> swaps[over] = value }
        }
    }

    // While a meal is held: keep its anchor on its slot and scroll when the finger nears an edge.
    LaunchedEffect(anchor != null) {
        if (anchor == null) return@LaunchedEffect
        // Autoscroll starts when the finger is within this band of the top or bottom of the
        // window.
        val edge = with(density) { 110.dp.toPx() }
        val speed = with(density) { 0.9.dp.toPx() }
        var last = withFrameNanos { it }
        while (true) {
            val current = anchor ?: return@LaunchedEffect
            val now = withFrameNanos { it }
            // Converts nanoseconds to milliseconds; speed is in pixels per millisecond at full
            // push.
            val elapsed = (now - last) / 1E6f
            last = now
            // When the held slot's zone moves (for example as drop slots expand above it), scroll
            // by the drift so the meal stays under the finger. Whatever scrollBy cannot consume is
            // added to the anchor instead. The 0.5 px threshold keeps it from chasing sub-pixel
            // jitter.
            zones[current.place]?.let { zone ->
                val drift = zone.top - current.top
                if (abs(drift) > 0.5f) {
                    val before = current.top
                    current.top = before + (drift - scroll.scrollBy(drift))
                }
            }
            if (dragging != null) {
                val y = finger.y
                // Push goes from 0 at the inner edge of the band to ±1 at the window edge. For
                // example, with a 110 px band and the finger at y = 55, push is -0.5; squared and
                // signed it is -0.25, so the content scrolls up at a quarter speed.
                val push = when {
                    y < edge -> -(edge - y) / edge
                    y > window.height - edge -> (y - (window.height - edge)) / edge
                    else -> 0f
                }.coerceIn(-1f, 1f)
                if (push != 0f) {
                    val before = current.top
                    // Scrolling moves every zone by the consumed amount, so the anchor moves with
                    // it. Otherwise the drift correction above would scroll back on the next
                    // frame.
                    current.top = before - scroll.scrollBy(push * push * sign(push) * speed * elapsed.coerceAtMost(48f))
                    // Content moving under a still finger can change which slot is hovered.
                    hover()
                }
            }
        }
    }

    // Long-press a meal to carry it to another slot of the week.
    val dragHandle: (MealPlace) -> Modifier = { place ->
        if (onMove == null) {
            Modifier
        } else {
            Modifier.pointerInput(place) {
                // Clears all drag state and cancels the swap slides; landing and pending are left
                // to run out.
                fun settle() {
                    dragging = null
                    anchor = null
                    target = null
                    targets = emptyList()
                    grab = Offset.Zero
                    swaps.keys.forEach { jobs.remove(it)?.cancel() }
                    swaps.clear()
                }
                detectDragGesturesAfterLongPress(
                    onDragStart = { offset ->
                        val layout = coords[place]
                        if (layout != null) {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            // A new drag drops any move still being previewed.
                            pending = null
                            // The finger is kept in root coordinates so it can be compared with
                            // zones, which come from boundsInRoot.
                            finger = layout.localToRoot(offset)
                            anchor = Anchor(place, zones[place]?.top ?: 0f)
                            // Every lunch and dinner slot of the week except the held one can
                            // receive the drop.
                            targets = week.slots
                                .flatMap { listOf(MealPlace(it.date, true), MealPlace(it.date, false)) }
                                .filter { it != place }
                            dragging = place
                        }
                    },
                    onDrag = { change, amount ->
                        change.consume()
                        grab += amount
                        finger += amount
                        hover()
                    },
                    onDragEnd = {
                        val from = dragging
                        val to = target
                        val drop = grab
                        settle()
                        if (from != null && to != null) {
                            // The move is previewed only while the caller still passes this same
                            // board instance, and for at most five seconds.
                            pending = PendingMove(latestBoard, from, to)
                            latestOnMove?.invoke(from, to)
                        }
                        if (from != null) {
                            // The dropped meal starts where it was released and glides back to
                            // zero offset. Only one landing runs at a time; a new drop cancels the
                            // previous one.
                            landing[from] = drop
                            jobs.remove("landing")?.cancel()
                            jobs["landing"] = scope.launch {
                                animate(1f, 0f) { value, _ -> landing[from] = drop * value }
                                landing.remove(from)
                            }
                        }
                        lastMove = TimeSource.Monotonic.markNow()
                    },
                    onDragCancel = { settle() },
                )
            }
        }
    }

    // Taps never open a meal while one is being dragged.
    val onTap: (WeekMeal) -> Unit = { meal ->
        if (dragging == null && lastMove.hasPassedNow()) onOpen(meal)
    }

    // Shadow elevation for the held card, in pixels.
    val lift = with(density) { 22.dp.toPx() }
    Column {
        if (onMove != null) {
            Text(texts.home.moveHint, color = colors.muted, style = MaterialTheme.typography.bodySmall)
        }
        // Days from myWeek are paired by index with the sorted slot dates; days with no matching
        // date are skipped.
        val slotDates = shown.slots.map { it.date }.sorted()
        myWeek(shown, today, texts).forEachIndexed { index, day ->
            val dayDate = slotDates.getOrNull(index) ?: return@forEachIndexed
            // The day holding or landing a meal is drawn above the other days so the card is not
            // hidden under the next column; the hovered day comes next.
            val lifted = dragging?.date == dayDate || landing.keys.any { it.date == dayDate }
            Column(
                Modifier
                    .zIndex(if (lifted) 2f else if (target?.date == dayDate) 1f else 0f)
                    .glideIntoPlace()
            ) {
                Spacer(Modifier.height(18.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        day.title,
                        color = if (day.isToday) colors.primary else colors.title,
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                    )
                    day.badge?.let { badge ->
                        Spacer(Modifier.width(8.dp))
                        Text(
                            badge,
                            Modifier
                                .clip(RoundedCornerShape(50))
                                .background(colors.primary)
                                .padding(horizontal = 10.dp, vertical = 3.dp),
                            color = colors.onPrimary,
                            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    val addable = addableSlots(shown, dayDate, today)
                    if (onAdd != null && addable.isNotEmpty() && adding != dayDate) {
                        // The plus button fades out during a drag, and its click is ignored while
                        // it is invisible.
                        val plusAlpha by animateFloatAsState(if (dragging == null) 1f else 0f, label = "plus")
                        AddMealButton(
                            { if (dragging == null) onAdd(dayDate, addable) },
                            Modifier.alpha(plusAlpha),
                            34.dp,
                        )
                    }
                }
                val cardModifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.surface)
                    .then(
                        if (day.isToday) Modifier.border(2.dp, colors.primary, RoundedCornerShape(22.dp))
                        else Modifier
                    )
                // Keying by lunch keeps lunch and dinner state apart when one of the two is
                // absent.
                for (lunch in listOf(true, false)) {
                    key(lunch) {
                        val place = MealPlace(dayDate, lunch)
                        val meal = day.meals.firstOrNull { it.isLunch == lunch }
                        val isTarget = target == place
                        if (meal != null) {
                            val isDragged = dragging == place
                            // Placement gliding is off while the meal is held or landing, since
                            // its translation is then driven by hand.
                            val settled = !isDragged && place !in landing
                            Box(
                                Modifier
                                    .padding(top = 8.dp)
                                    .zIndex(if (settled) (if (isTarget) 1f else 0f) else 2f)
                                    .onGloballyPositioned {
                                        // Zones and coordinates are refreshed on every placement;
                                        // hover and autoscroll rely on them.
                                        zones[place] = it.boundsInRoot()
                                        coords[place] = it
                                    }
                                    .then(dragHandle(place))
                                    .glideIntoPlace(settled)
                                    .graphicsLayer {
                                        // The held meal follows the drag, a landing meal uses its
                                        // landing offset, and any other meal uses its vertical
                                        // swap slide.
                                        val shift = when {
                                            isDragged -> grab
                                            else -> landing[place] ?: Offset(0f, swaps[place] ?: 0f)
                                        }
                                        translationX = shift.x
                                        translationY = shift.y
                                        shadowElevation = if (isDragged) lift else 0f
                                    }
                            ) {
                                val deletable = onDelete != null && canDelete(shown, place, today)
                                SwipeToDelete(
                                    deletable,
                                    dragging == null,
                                    place,
                                    shown,
                                    deleteAsk == place,
                                    deleting == place,
                                    { if (deleting != place) deleteAsk = place },
                                ) {
                                    WeekMealCard(
                                        meal,
                                        cardModifier.then(
                                            if (isTarget) Modifier.border(2.dp, colors.primary, RoundedCornerShape(22.dp))
                                            else Modifier
                                        ),
                                        onClick = { onTap(meal) },
                                        onReplace = onReplace?.let { replace -> { replace(meal) } },
                                        replacing = replacing == place.date,
                                        onSide = onSide?.let { side -> { side(meal) } },
                                        onDelete = if (deletable) ({ deleteAsk = place }) else null,
                                        onMoveLater = onMoveLater?.let { later -> { later(place) } },
                                        onUncook = onUncook?.let { { uncookAsk = meal.id to place.date } },
                                        onCookedPast = onCookedPast?.let { cooked -> { cooked(meal.id, place.date) } },
                                        saidNo = meal.id in saidNotCooked,
                                        onSaidNo = onSaidNo?.let { no -> { no(meal.id) } },
                                    )
                                }
                            }
                        } else {
                            // Empty slots appear only during a drag and report their zones once
                            // laid out, so hover can pick them.
                            AnimatedVisibility(
                                dragging != null && place in targets,
                                enter = expandVertically(DROP_SIZE) + fadeIn(DROP_FADE),
                                exit = shrinkVertically(DROP_SIZE) + fadeOut(DROP_FADE),
                            ) {
                                DropSlot(
                                    lunch,
                                    isTarget,
                                    Modifier
                                        .padding(top = 8.dp)
                                        .onGloballyPositioned {
                                            zones[place] = it.boundsInRoot()
                                            coords[place] = it
                                        },
                                )
                            }
                        }
                    }
                }
                // A placeholder stands in for the day while a meal is being added to it.
                if (adding == dayDate) {
                    Box(
                        Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth()
                            .height(88.dp)
                            .shimmer(RoundedCornerShape(22.dp))
                    )
                } else if (day.meals.isEmpty()) {
                    // The empty-day text is hidden during a drag so the drop slots take its place.
                    day.empty?.let { empty ->
                        AnimatedVisibility(
                            dragging == null,
                            enter = expandVertically(DROP_SIZE) + fadeIn(DROP_FADE),
                            exit = shrinkVertically(DROP_SIZE) + fadeOut(DROP_FADE),
                        ) {
                            Text(
                                empty,
                                Modifier
                                    .padding(top = 8.dp)
                                    .then(cardModifier)
                                    .padding(16.dp),
                                color = colors.muted,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }
        }
    }
}

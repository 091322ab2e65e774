package com.draravo.app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

// A horizontal drag past the touch slop moves the thumb with the finger and is
// consumed. On release the thumb settles on the segment it was dropped on
// (rounding); if that is still the selected segment but the drag went at least
// SEGMENT_SWIPE, it jumps one segment in the swipe direction. A plain tap is not
// consumed and is recorded in `lastTap` on release.
internal suspend fun <T> PointerInputScope.segmentSwipeHandler(
    place: Animatable<Float, AnimationVector1D>,
    starts: List<Float>,
    widths: List<Float>,
    selectedIndex: Int,
    coroutineScope: CoroutineScope,
    count: Int,
    choose: (T) -> Unit,
    options: List<Pair<T, *>>,
    pressedIndex: MutableState<Int?>,
    following: MutableState<Boolean>,
    lastTap: MutableState<Pair<Int, Int>>,
    springy: SpringSpec<Float>,
) {
    // Last segment whose start lies at or left of x, or 0 if none.
    fun indexAt(x: Float): Int = (0 until count).lastOrNull { starts[it] <= x } ?: 0

    val swipePx = SEGMENT_SWIPE.toPx()
    awaitEachGesture {
        // The Initial pass with requireUnconsumed = false sees a press before child segments do,
        // even one they already consumed.
        val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        val pointedTabAtDown = indexAt(down.position.x)
        // Fixed at the down, so each move places the thumb at this point plus the total finger
        // offset.
        val thumbLeftAtDown = segmentLeft(place.value, starts, widths)
        pressedIndex.value = pointedTabAtDown
        var dragDelta = 0f
        // True once the finger has lifted in this gesture.
        var released = false
        // True once the gesture has been claimed as a horizontal drag.
        var moved = false
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // If the down pointer disappears from the event, the gesture ends with released still
            // false, so no tap is recorded.
            val change = event.changes.firstOrNull { it.id == down.id } ?: break
            if (!change.pressed) { released = true; break }
            dragDelta = change.position.x - down.position.x
            val verticalDelta = change.position.y - down.position.y
            val treatedAsVertical = verticalDelta.absoluteValue > viewConfiguration.touchSlop &&
                verticalDelta.absoluteValue > dragDelta.absoluteValue
            // A gesture that turns vertical before any horizontal drag is left to scrolling.
            if (!moved && treatedAsVertical) break
            // A negative selectedIndex means no selection, and then horizontal drags never take
            // over the thumb.
            if (!moved && dragDelta.absoluteValue > viewConfiguration.touchSlop && selectedIndex >= 0) {
                following.value = true
                pressedIndex.value = null
                moved = true
            }
            if (moved) {
                change.consume()
                // snapTo rather than animateTo keeps the thumb directly under the finger.
                coroutineScope.launch { place.snapTo(segmentPlace(thumbLeftAtDown + dragDelta, starts, widths)) }
            }
        }
        pressedIndex.value = null
        if (released && !moved) {
            // The counter always increases, so tapping the same segment twice still yields a new
            // value.
            lastTap.value = pointedTabAtDown to lastTap.value.second + 1
        }
        if (moved) {
            // Example: a thumb left at 2.6 drops on segment 3; the clamp keeps it within 0 to
            // count - 1.
            val dropped = place.value.roundToInt().coerceIn(0, count - 1)
            val target = when {
                // Dropped back on the selected segment after a long enough swipe:
                // move one segment in the swipe direction.
                dropped == selectedIndex && dragDelta.absoluteValue >= swipePx ->
                    (selectedIndex + if (dragDelta > 0) 1 else -1).coerceIn(0, count - 1)
                else -> dropped
            }
            following.value = false
            coroutineScope.launch { place.animateTo(target.toFloat(), springy) }
            choose(options[target].first)
        }
    }
}

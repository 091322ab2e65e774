/*
 * Turns a long-press drag on one meal-place card into writes on Compose state shared with the week
 * editor. Drag start records the grab point, the finger position in root coordinates, the allowed
 * drop places, the dragged place and an anchor, then springs the card's pose up to a lifted scale.
 * Each drag move updates the finger position and hands off to hoverPlace. End and cancel both
 * finish through drop, but cancel first clears target. Drag start does nothing when the place has
 * no measured zone yet.
 */
package com.draravo.app.ui

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

import com.draravo.app.home.MealPlace
import com.draravo.app.home.dropPlaces

import fr.brinelia.api.models.WeekBoardRead

import kotlin.time.TimeSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.datetime.LocalDate

// Long-press drag handler for a week card: lifts it on start, follows the finger while dragging,
// and drops it when the drag ends or is cancelled.
internal class DragModifierHandler(
    private val zones: SnapshotStateMap<MealPlace, Rect>,
    private val place: MealPlace,
    private val haptic: HapticFeedback,
    private val layouts: MutableMap<MealPlace, LayoutCoordinates>,
    private val today: LocalDate,
    // drag gesture state shared with the week editor
    private val grab: MutableState<Offset>,
    private val finger: MutableState<Offset>,
    private val week: State<WeekBoardRead>,
    private val targets: MutableState<List<MealPlace>>,
    private val dragging: MutableState<MealPlace?>,
    private val anchor: MutableState<Anchor?>,
    private val jobs: MutableMap<Any, Job>,
    private val poses: SnapshotStateMap<MealPlace, Pose>,
    private val scope: CoroutineScope,
    private val target: MutableState<MealPlace?>,
    private val swaps: SnapshotStateMap<MealPlace, Float>,
    private val droppedAt: MutableState<TimeSource.Monotonic.ValueTimeMark?>,
    private val move: State<(MealPlace, MealPlace) -> Unit>,
    private val base: State<WeekBoardRead>,
    private val pending: MutableState<PendingMove?>,
    private val density: Density,
) : PointerInputEventHandler {
    /**
     * Runs inside the card's pointerInput block, and detectDragGesturesAfterLongPress keeps
     * waiting for new gestures, so one handler serves every drag of this card.
     */
    override suspend fun PointerInputScope.invoke() {
        // The callbacks arrive in a fixed order: onDragStart once after the long press, onDrag for
        // each movement, then exactly one of onDragEnd or onDragCancel.
        detectDragGesturesAfterLongPress(
            onDrag = { change: PointerInputChange, offset: Offset ->
                change.consume()
                // follow the finger in root space while the card's layout is attached
                layouts[place]?.takeIf { it.isAttached }?.let { finger.value = it.localToRoot(change.position) }
                hoverPlace(this@DragModifierHandler.density, haptic, dragging, targets, zones, finger, target, week, jobs, swaps, scope)
            },
            onDragStart = { down ->
                zones[place]?.let { r ->
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    // grab keeps the press point in the card's own pixels, as an offset from its
                    // top-left corner, and is passed on to drop.
                    grab.value = down
                    // the root-space position of the pointer, mapped through the card's real layout;
                    // without an attached layout it falls back to the zone origin + the within-card offset
                    finger.value = layouts[place]?.takeIf { it.isAttached }?.localToRoot(down)
                        ?: (r.topLeft + down)
                    // capture this drag's drop places once
                    targets.value = dropPlaces(week.value, place, today)
                    // dragging marks this card as the one being moved; hoverPlace and drop both
                    // receive it together with targets, which is filled just above.
                    dragging.value = place
                    // The anchor pairs the place with its zone's top edge at lift time, in the
                    // same pixel space the zones use.
                    anchor.value = Anchor(place, r.top)
                    // scale around the grabbed spot
                    val origin = TransformOrigin(
                        (down.x / (r.right - r.left)).coerceIn(0f, 1f),
                        (down.y / (r.bottom - r.top)).coerceIn(0f, 1f),
                    )
                    // The pose springs from REST to LIFTED_SCALE with LIFT_SPRING, and both poses
                    // keep the same origin so the card grows around the finger. For example,
                    // grabbing at (60, 30) in a 200×100 zone gives origin (0.3, 0.3), and a press
                    // outside the zone is clamped to its edge.
                    glidePose(
                        jobs, poses, scope, place,
                        REST.copy(origin = origin),
                        Pose(scale = LIFTED_SCALE, origin = origin),
                        LIFT_SPRING,
                    )
                }
            },
            onDragEnd = {
                drop(poses, zones, scope, haptic, jobs, dragging, target, finger, grab, swaps, targets, droppedAt, move, anchor, week, base, pending)
            },
            onDragCancel = {
                target.value = null
                drop(poses, zones, scope, haptic, jobs, dragging, target, finger, grab, swaps, targets, droppedAt, move, anchor, week, base, pending)
            },
        )
    }
}

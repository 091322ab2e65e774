package com.draravo.app.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.draravo.app.home.MealPlace
import com.draravo.app.home.mealAt
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlin.math.max
import kotlin.time.TimeSource

/** Le ressort utilisé pour l'échange de deux cases. */
private val SWAP_SPRING: SpringSpec<Float> = spring(
	dampingRatio = 0.82f,
	stiffness = 420f
)

private fun readDateKey(state: MutableState<Pair<String, LocalDate>>): Pair<String, LocalDate> = state.value

private fun readDraggedPlace(state: MutableState<MealPlace?>): MealPlace? = state.value

private fun readDropPlace(state: MutableState<MealPlace?>): MealPlace? = state.value

private fun placeSelected(place: MealPlace, onPlaced: ((LocalDate, Boolean) -> Unit)?, state: MutableState<MealPlace?>) {
	setActivePlace(state, place)
	onPlaced?.invoke(place.date, place.lunch)
}

private fun readPendingMove(state: MutableState<PendingMove>): PendingMove = state.value

internal fun glidePose(
	jobs: MutableMap<Any, Job>,
	poses: SnapshotStateMap<MealPlace, Pose>,
	scope: CoroutineScope,
	place: MealPlace,
	from: Pose,
	to: Pose,
	spec: AnimationSpec<Float>
) {
	val key: Any = place
	// Cancel any glide still running for this place first, so two coroutines never write its pose
	// at once.
	jobs.remove(key)?.cancel()
	if (from == to) {
		// Equal poses need no animation. A pose at rest is removed, so the map holds only places
		// that are away from rest.
		if (to.atRest) poses.remove(place) else poses[place] = to
		return
	}
	// Write the start pose before launching, so the first frame already shows it.
	poses[place] = from
	jobs[key] = scope.launch {
		animate(0f, 1f, animationSpec = spec) { f, _ -> poses[place] = lerp(from, to, f) }
		if (to.atRest) poses.remove(place) else poses[place] = to
	}
}

/**
 * Déclenche l'échange de deux cases pour [value] (1 = échangées, 0 = rendues à
 * leur place), en glissant depuis la progression actuelle ; une animation en
 * cours pour la même case est annulée.
 */
private fun swapTo(jobs: MutableMap<Any, Job>, swaps: SnapshotStateMap<MealPlace, Float>, scope: CoroutineScope, place: MealPlace, value: Float) {
	// The "swap" pair key keeps swap jobs apart from the glide jobs keyed by the bare place in the
	// same map.
	val key: Any = "swap" to place
	jobs.remove(key)?.cancel()
	// Resume from the current progress; a missing entry counts as 0.
	val from = swaps[place] ?: 0f
	jobs[key] = scope.launch {
		animate(from, value, animationSpec = SWAP_SPRING) { v, _ -> swaps[place] = v }
		// Only a return to 0 drops the entry; an entry at 1 stays.
		if (value == 0f) swaps.remove(place)
	}
}

private fun stopSwaps(swaps: SnapshotStateMap<MealPlace, Float>, jobs: MutableMap<Any, Job>) {
	// Cancel the jobs before clearing, so no running animation writes an entry back.
	for (p in swaps.keys.toList()) jobs.remove("swap" to p)?.cancel()
	swaps.clear()
}

private fun readActivePlace(state: MutableState<MealPlace?>): MealPlace? = state.value

private fun readAnchor(state: MutableState<Anchor>): Anchor = state.value

private fun readHoveredPlace(state: MutableState<MealPlace?>): MealPlace? = state.value

private fun readRowPlaces(state: MutableState<List<MealPlace>>): List<MealPlace> = state.value

private fun readDragOffset(state: MutableState<Offset>): Offset = state.value

private fun readDragOffsetWriter(state: MutableState<Offset>, value: Offset) {
	state.value = value
}

private fun readPointer(state: MutableState<Offset>): Offset = state.value

private fun readPointerWriter(state: MutableState<Offset>, value: Offset) {
	state.value = value
}

private fun readPressTime(state: MutableState<TimeSource.Monotonic.ValueTimeMark>): TimeSource.Monotonic.ValueTimeMark = state.value

private fun readPressTimeWriter(state: MutableState<TimeSource.Monotonic.ValueTimeMark>, value: TimeSource.Monotonic.ValueTimeMark) {
	state.value = value
}

/**
 * La case survolée par le doigt pendant un glissement : la case de la rangée qui
 * contient le doigt, sinon la plus proche à moins de 28 dp. Au changement de case,
 * vibre et lance l'échange avec la case survolée si elle porte un repas.
 */
internal fun hoverPlace(density: Density, feedback: HapticFeedback, activePlace: MutableState<MealPlace?>, rowPlaces: MutableState<List<MealPlace>>, rects: SnapshotStateMap<MealPlace, Rect>, pointer: MutableState<Offset>, hoveredPlace: MutableState<MealPlace?>, board: State<WeekBoardRead>, jobs: MutableMap<Any, Job>, swaps: SnapshotStateMap<MealPlace, Float>, scope: CoroutineScope) {
	// Hovering only matters while a place is active.
	readActivePlace(activePlace) ?: return
	// At density 2, the slack is 56 px.
	val slack = with(density) { 28.dp.toPx() }
	val y = readPointer(pointer).y
	// Only the vertical position is compared; x is ignored.
	val inside = readRowPlaces(rowPlaces).firstOrNull { p -> rects[p]?.let { r -> y >= r.top && y <= r.bottom } == true }
	val place = inside
		?: readRowPlaces(rowPlaces)
			.mapNotNull { p -> rects[p]?.let { r -> p to max(r.top - y, y - r.bottom) } }
			.filter { it.second < slack }
			.minByOrNull { it.second }
			?.first
	// An unchanged hover neither vibrates nor restarts a swap.
	if (place == readHoveredPlace(hoveredPlace)) return
	val prev = readHoveredPlace(hoveredPlace)
	if (prev != null && mealAt(readBoard(board), prev) != null) swapTo(jobs, swaps, scope, prev, 0f)
	setHoveredPlace(hoveredPlace, place)
	if (place != null) {
		feedback.performHapticFeedback(HapticFeedbackType.SegmentTick)
		if (mealAt(readBoard(board), place) != null) swapTo(jobs, swaps, scope, place, 1f)
	}
}

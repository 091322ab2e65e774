package com.draravo.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import com.draravo.app.home.MealPlace
import com.draravo.app.home.ReplaceWait
import com.draravo.app.home.WeekMeal
import com.draravo.app.home.afterPhoto
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.datetime.LocalDate

private fun mealRowWait(state: MutableState<ReplaceWait?>): ReplaceWait? = state.value

/**
 * Updates the pending photo wait, if there is one, with the photo result and the meal's
 * current image.
 */
private fun onPhotoPicked(
    photoTaken: Boolean,
    meal: WeekMeal,
    state: MutableState<ReplaceWait?>,
) {
    // With no wait pending, the state is written null again, so a photo result without a prior tap
    // changes nothing.
    setMealRowWait(state, mealRowWait(state)?.let { afterPhoto(it, photoTaken, meal.imageUrl) })
}

/**
 * Starts a photo wait for this meal and selects it, unless a photo is already taken or a
 * wait is still pending.
 */
private fun onMealTap(
    photoTaken: Boolean,
    meal: WeekMeal,
    onSelect: (WeekMeal) -> Unit,
    state: MutableState<ReplaceWait?>,
) {
    // A second tap is ignored while a wait is pending, so it can't replace the image URL recorded
    // for the first meal or select another meal before the photo result arrives.
    if (!photoTaken && mealRowWait(state) == null) {
        // The wait is stored before onSelect runs, so it is already pending if the selection
        // callback leads to a photo result.
        setMealRowWait(state, ReplaceWait(meal.imageUrl))
        onSelect(meal)
    }
}

private fun scaleValue(state: State<Float>): Float = state.value

private fun setPair(state: MutableState<Pair<String, LocalDate>>, pair: Pair<String, LocalDate>) { state.value = pair }

private fun setSelectedPlace(state: MutableState<MealPlace?>, place: MealPlace) { state.value = place }

private fun setDroppedPlace(state: MutableState<MealPlace?>, place: MealPlace?) { state.value = place }

private fun setMove(state: MutableState<PendingMove?>, move: PendingMove?) { state.value = move }

private fun setFocusedPlace(state: MutableState<MealPlace?>, place: MealPlace?) { state.value = place }

private fun setAnchor(state: MutableState<Anchor?>, anchor: Anchor?) { state.value = anchor }

private fun setTargetPlace(state: MutableState<MealPlace?>, place: MealPlace) { state.value = place }

private fun setPlaces(state: MutableState<List<MealPlace>>, list: List<MealPlace>) { state.value = list }

private fun readBoard(state: State<WeekBoardRead?>): WeekBoardRead? = state.value

private fun readBoardNow(state: State<WeekBoardRead?>): WeekBoardRead? = state.value

private fun readOnMove(state: State<(MealPlace, MealPlace) -> Unit>): (MealPlace, MealPlace) -> Unit = state.value

private fun setOffset(state: MutableState<IntOffset>, offset: IntOffset) { state.value = offset }

private fun readOnDelete(state: State<() -> Unit>): () -> Unit = state.value

private fun setMealRowWait(state: MutableState<ReplaceWait?>, wait: ReplaceWait?) { state.value = wait }

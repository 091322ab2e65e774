package com.draravo.app

import androidx.compose.runtime.Composable
import com.draravo.app.home.CookAnswer
import com.draravo.app.home.MealPlace
import com.draravo.app.home.SAID_NOT_COOKED_FILE
import com.draravo.app.home.addSaidNotCooked
import com.draravo.app.home.cookAnswerMessage
import com.draravo.app.home.dinnerDayLabel
import com.draravo.app.home.laterPlaces
import com.draravo.app.home.saidNotCookedFromText
import com.draravo.app.home.uncookMeal
import com.draravo.app.session.todayHere
import com.draravo.app.ui.AddMealSheet
import com.draravo.app.ui.MoveLaterSheet
import fr.brinelia.api.models.MealSlot
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

// The edits of a saved week, from Home, my week and the week just made: each runs through
// editWeekFlow, which shows the outcome and puts the board that came back in place.

/** Adds a meal to [day]'s lunch or dinner of the plan [planId]; the day shimmers meanwhile. */
internal fun addWeekMeal(state: AppState, planId: String, day: LocalDate, lunch: Boolean) {
    state.addingDay.value = day
    state.scope.launch {
        editWeekFlow(
            state.freshToken, state.messages, state.strings.home.mealAdded(lunch), state.strings,
            { token -> askAddMeal(token, state.client, state.baseUrl, planId, day, lunch, state.addingDay) },
            state.weekHome, state.firstBoard, state.weekReload,
        )
        state.addingDay.value = null
    }
}

/** Takes the meal at [place] off the plan [planId]. */
internal fun deleteWeekMeal(state: AppState, planId: String, place: MealPlace) {
    state.scope.launch {
        editWeekFlow(
            state.freshToken, state.messages, state.strings.home.mealDeleted(place.lunch), state.strings,
            { token -> askDeleteMeal(token, state.client, state.baseUrl, planId, place.date, place.lunch) },
            state.weekHome, state.firstBoard, state.weekReload,
        )
    }
}

/** Moves the meal at [from] to [to] of the plan [planId]; a meal already there takes [from]. */
internal fun moveWeekMeal(state: AppState, planId: String, from: MealPlace, to: MealPlace) {
    state.scope.launch {
        editWeekFlow(
            state.freshToken, state.messages, state.strings.home.mealMoved, state.strings,
            { token -> askMoveMeal(token, state.client, state.baseUrl, planId, from, to) },
            state.weekHome, state.firstBoard, state.weekReload,
        )
    }
}

/** "It wasn't cooked after all": drops the cooked mark of a planned meal, then reloads the week. */
internal fun uncookWeekMeal(state: AppState, mealPlanRecipeId: String) {
    state.scope.launch {
        val s = state.strings
        val answer = state.freshToken()?.let { uncookMeal(state.client, state.baseUrl, it, mealPlanRecipeId) }
            ?: CookAnswer.Failed
        if (answer == CookAnswer.Done) state.weekReload.value++
        state.messages.showSnackbar(cookAnswerMessage(answer, s, s.home.uncooked))
    }
}

/** "Yes, I cooked it" for a past meal, on its own [day]. */
internal fun cookedWeekMeal(state: AppState, mealPlanRecipeId: String, day: LocalDate) {
    state.scope.launch {
        askCookedPast(
            state.freshToken, state.messages, state.strings, state.client, state.baseUrl, state.myMemberId,
            mealPlanRecipeId, day, state.weekReload, state.scope, state.xpLock, state.localStore, state.xpPartyShown,
            state.pageCache, state.cacheVersion,
        )
    }
}

/** "No, I didn't cook it": remembered on the phone, so the card offers to move the meal later. */
internal fun saidNotCooked(state: AppState, sheets: WeekSheets, mealPlanRecipeId: String) {
    val text = addSaidNotCooked(sheets.saidNotCooked.value, mealPlanRecipeId)
    state.localStore.write(SAID_NOT_COOKED_FILE, text)
    sheets.saidNotCooked.value = saidNotCookedFromText(text)
}

/**
 * The sheets the week's cards open, over the week of [AppState.weekHome]: adding a meal to a free
 * slot of a day, and moving a meal to a later free place of the week.
 */
@Composable
internal fun WeekEditSheets(state: AppState, sheets: WeekSheets) {
    val board = state.weekHome.value?.board ?: return
    val today = todayHere()
    sheets.adding.value?.let { (day, slots) ->
        AddMealSheet(
            dayLabel = dinnerDayLabel(day, today, state.strings),
            slots = slots,
            onPick = { slot ->
                sheets.adding.value = null
                addWeekMeal(state, board.mealPlanId, day, slot == MealSlot.lunch)
            },
            onDismiss = { sheets.adding.value = null },
        )
    }
    sheets.movingLater.value?.let { from ->
        val places = laterPlaces(board, today)
        MoveLaterSheet(
            places = places.map { dinnerDayLabel(it.date, today, state.strings) to it.lunch },
            onPick = { index ->
                sheets.movingLater.value = null
                moveWeekMeal(state, board.mealPlanId, from, places[index])
            },
            onDismiss = { sheets.movingLater.value = null },
        )
    }
}

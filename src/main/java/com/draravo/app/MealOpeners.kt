package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * What the intents that started or woke the app open: the meal of a tapped meal alarm once Home's week
 * has loaded ([openAlarmMeal]), next week's generation for the next-week reminder (through Home's
 * [AppState.generateFromWeek] request), and the day of a meal link from a calendar event or a madeleine://meal
 * link on Home ([openCalendarLink]). Each runs again when the week loads, so an early intent still lands.
 */
@Composable
internal fun MealOpeners(state: AppState, alarmMealRecipeId: String?, calendarLink: Pair<String, Long>?) {
    val weekHome = state.weekHome.value
    LaunchedEffect(alarmMealRecipeId, weekHome) {
        openAlarmMeal(
            alarmMealRecipeId, state.alarmHandled, state.weekHome, state.tab, state.strings,
            state.chosenServings, state.openMenu, state.menuCook,
        )
    }
    LaunchedEffect(alarmMealRecipeId, state.home.value) {
        nextWeekAlarmEffect(alarmMealRecipeId, { state.generateFromWeek.value = true }, state.nextWeekAlarmHandled, state.home)
    }
    LaunchedEffect(calendarLink, weekHome, state.home.value) {
        openCalendarLink(
            calendarLink, state.calendarHandled, state.weekHome, state.home, state.openRecipeId, state.openMenu,
            state.openShopping, state.openGroceryList, state.openStores, state.openPlanning, state.tab, state.homeFocusDate, state.scope,
        )
    }
}

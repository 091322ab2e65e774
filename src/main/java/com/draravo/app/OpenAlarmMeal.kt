/*
 * Opens the meal named by a cooking alarm on the home tab, searching the loaded week board's
 * regular and lunch slots for a matching meal plan recipe id. The alarmHandled state keeps the
 * last alarm id acted on, so repeated calls with the same id do nothing.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.WeekHome
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.ui.NavTab
import fr.brinelia.api.models.DaySlotRead
import fr.brinelia.api.models.SlotMealRead

/** Navigate to a cooking alarm's meal, once per alarm, if it is on the loaded week board. */
fun openAlarmMeal(
    alarmMeal: String?,
    alarmHandled: MutableState<String?>,
    weekHome: MutableState<WeekHome?>,
    tab: MutableState<NavTab>,
    s: Strings,
    chosenServings: MutableState<Map<String, Int>>,
    openMenu: MutableState<MenuRow?>,
    menuCook: MutableState<Pair<SlotMealRead, Int>?>,
) {
    val targetId = alarmMeal ?: return
    if (targetId == alarmHandled.value) return
    val board = weekHome.value?.board ?: return
    val meal = (board.slots + (board.lunchSlots ?: emptyList<DaySlotRead>()))
        .mapNotNull { it.meal }
        .firstOrNull { it.mealPlanRecipeId == targetId }
        ?: return
    // This is recorded only after a match, so an alarm whose meal is not on the board yet is
    // retried on a later call.
    alarmHandled.value = targetId
    tab.value = NavTab.HOME
    openHomeMeal(s, weekHome, chosenServings, openMenu, menuCook, meal)
}

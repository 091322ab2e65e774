package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.WeekHome
import com.draravo.app.home.cookServings
import com.draravo.app.home.plannedServings
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.onboarding.firstMenus
import fr.brinelia.api.models.SlotMealRead

/**
 * Opens a planned meal of Home's week on its page: the week's menu row for it, at the servings
 * chosen for it, and the meal that page cooks. Nothing opens when the meal is not on the loaded week.
 */
internal fun openHomeMeal(
    s: Strings,
    weekHome: MutableState<WeekHome?>,
    chosenServings: MutableState<Map<String, Int>>,
    openMenu: MutableState<MenuRow?>,
    menuCook: MutableState<Pair<SlotMealRead, Int>?>,
    meal: SlotMealRead,
) {
    val board = weekHome.value?.board ?: return
    val row = firstMenus(board, s).firstOrNull { it.mealPlanRecipeId == meal.mealPlanRecipeId } ?: return
    val planned = plannedServings(board, meal.mealPlanRecipeId)
    val servings = cookServings(chosenServings.value, meal.mealPlanRecipeId, planned)
    openMenu.value = row.copy(servings = servings, plannedServings = planned)
    menuCook.value = meal to servings
}

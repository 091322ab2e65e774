package com.draravo.app.home

import androidx.compose.runtime.MutableState
import com.draravo.app.home.DishSlotChoice
import com.draravo.app.home.PlaceResult
import com.draravo.app.home.WeekHome
import com.draravo.app.home.cookServings
import com.draravo.app.home.placeRecipe
import com.draravo.app.home.placedMessage
import com.draravo.app.home.plannedServings
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.ui.NavTab
import com.draravo.app.ui.SilentMessages
import com.draravo.app.usage.UsageLog
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead
import io.ktor.client.HttpClient
import kotlinx.datetime.LocalDate

/**
 * Place the open recipe in the chosen slot, refresh the planner,
 * close every recipe screen, then report the outcome. When the slot
 * is today, the cook surface opens directly.
 */
suspend fun cookThisDish(
    freshToken: suspend () -> String?,
    usage: UsageLog,
    choice: DishSlotChoice,
    today: LocalDate,
    snackbar: SilentMessages,
    title: String,
    strings: Strings,
    client: HttpClient,
    baseUrl: String,
    board: WeekBoardRead,
    recipeId: String,
    placing: MutableState<Boolean>,
    weekHome: MutableState<WeekHome?>,
    weekReload: MutableState<Int>,
    cookPick: MutableState<Pair<String, String>?>,
    openRecipeId: MutableState<String?>,
    openMenu: MutableState<MenuRow?>,
    menuCook: MutableState<Pair<SlotMealRead, Int>?>,
    showWeek: MutableState<Boolean>,
    tab: MutableState<NavTab>,
    homeFocusDate: MutableState<LocalDate>,
    chosenServings: MutableState<Map<String, Int>>,
    cookMeal: MutableState<Pair<SlotMealRead, Int>?>,
) {
    // A missing token skips the request and ends up in the same branch as a server failure.
    val result = freshToken()?.let {
        placeRecipe(client, baseUrl, it, board.mealPlanId, choice.date, choice.lunch, recipeId)
    } ?: PlaceResult.Failed
    // Cleared before branching, so the placing flag resets on success, incompatibility and failure
    // alike.
    placing.value = false
    when (result) {
        is PlaceResult.Placed -> {
            usage.action("cook_this_dish")
            // Reuses the server's returned board; stays null when no week was cached.
            weekHome.value = weekHome.value?.copy(board = result.board)
            // Bumping this counter asks for a fresh planner load.
            weekReload.value += 1
            // Clearing every recipe and menu screen returns the user to Home.
            cookPick.value = null
            openRecipeId.value = null
            openMenu.value = null
            menuCook.value = null
            showWeek.value = false
            tab.value = NavTab.HOME
            // Home moves to the day the dish was placed on.
            homeFocusDate.value = choice.date
            if (choice.date == today) {
                // Cooking it today: straight into the cook surface.
                val meals = if (choice.lunch) result.board.lunchSlots.orEmpty() else result.board.slots
                // Only the first slot on that date counts; nothing opens when it has no meal.
                meals.firstOrNull { it.date == choice.date }?.meal?.let { meal ->
                    val base = plannedServings(result.board, meal.mealPlanRecipeId)
                    cookMeal.value = meal to cookServings(chosenServings.value, meal.mealPlanRecipeId, base)
                }
            }
            // Reported last, after all screen state changes, whether the day is today or not.
            snackbar.showSnackbar(placedMessage(choice.date, today, title, strings))
        }
        PlaceResult.Incompatible -> snackbar.showSnackbar(strings.recipes.recipeIncompatible)
        PlaceResult.Failed -> snackbar.showSnackbar(strings.serverNoAnswer)
    }
}

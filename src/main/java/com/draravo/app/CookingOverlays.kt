package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.draravo.app.cooking.CookingScreen
import com.draravo.app.cooking.progressFileName
import com.draravo.app.home.cookThisDish
import com.draravo.app.home.cookThisDishChoices
import com.draravo.app.i18n.name
import com.draravo.app.session.todayHere
import com.draravo.app.ui.CookThisDishSheet
import com.draravo.app.ui.rememberPhoneTimer
import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.RecipeRead
import fr.brinelia.api.models.SlotMealRead
import kotlinx.coroutines.launch

/**
 * The slots of the week the recipe of [pick] (id, title) can go in; a pick places it there, and a slot
 * of today goes straight on to cooking mode ([cookThisDish]).
 */
@Composable
internal fun CookPickSheet(state: AppState, pick: Pair<String, String>) {
    // With no week loaded there are no slots to offer, so the sheet is not drawn at all.
    val board = state.weekHome.value?.board ?: return
    val s = state.strings
    // The date is taken once, so the offered choices and the placing step use the same day.
    val today = todayHere()
    CookThisDishSheet(
        choices = cookThisDishChoices(board, today, s),
        busy = state.placing.value,
        onPick = { choice ->
            state.placing.value = true
            state.scope.launch {
                // placing was set to true before this launch and is handed in, so the sheet shows
                // busy while the placing runs.
                cookThisDish(
                    state.freshToken, state.usage, choice, today, state.messages, pick.second, s, state.client,
                    state.baseUrl, board, pick.first, state.placing, state.weekHome, state.weekReload, state.cookPick,
                    state.openRecipeId, state.openMenu, state.menuCook, state.showWeek, state.tab, state.homeFocusDate,
                    state.chosenServings, state.cookMeal,
                )
            }
        },
        onDismiss = { state.cookPick.value = null },
    )
}

/**
 * Cooking mode for [meal] at [servings]: its recipe and side are read once, the phone's clock runs the
 * timers, and "I cooked it" marks the meal cooked, drops the stats pages and checks the XP
 * ([cookTonightAndNotify]).
 */
@Composable
internal fun CookingOverlay(state: AppState, meal: SlotMealRead, servings: Int) {
    val s = state.strings
    // All four states are keyed on the meal's plan-recipe id, so opening another meal starts empty
    // and not failed rather than showing the previous recipe.
    val recipe = remember(meal.mealPlanRecipeId) { mutableStateOf<RecipeRead?>(null) }
    val failed = remember(meal.mealPlanRecipeId) { mutableStateOf(false) }
    val side = remember(meal.mealPlanRecipeId) { mutableStateOf<MealAccompanimentRead?>(null) }
    val sideRead = remember(meal.mealPlanRecipeId) { mutableStateOf(false) }
    // The recipe and the side load in separate effects, so a slow side does not hold up the
    // recipe; both restart when the meal changes.
    LaunchedEffect(meal.mealPlanRecipeId) {
        loadRecipeState(state.pageCache, meal, state.auth, state.freshToken, state.client, state.baseUrl, recipe, failed)
    }
    LaunchedEffect(meal.mealPlanRecipeId) { loadCookSide(sideRead, meal, side, state.freshToken, state.client, state.baseUrl) }
    CookingScreen(
        title = s.name(meal.titleFr, meal.titleEn),
        mealPlanRecipeId = meal.mealPlanRecipeId,
        recipe = recipe.value,
        failed = failed.value,
        servings = servings,
        side = side.value,
        localStore = state.localStore,
        phoneTimer = rememberPhoneTimer(),
        onSay = { message -> state.scope.launch { state.messages.showSnackbar(message) } },
        onClose = { state.cookMeal.value = null },
        onCooked = {
            state.scope.launch {
                // This runs in App's scope, so leaving the overlay does not cancel marking the
                // meal cooked or the XP check.
                cookTonightAndNotify(
                    meal, state.myMemberId, state.freshToken, state.client, state.baseUrl,
                    progressFileName(meal.mealPlanRecipeId), state.localStore, state.cookMeal, state.weekReload,
                    state.xpLock, state.xpPartyShown, s, state.messages, state.scope, state.pageCache, state.cacheVersion,
                )
            }
        },
    )
}

package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.draravo.app.home.cookServings
import com.draravo.app.home.dayCanCook
import com.draravo.app.home.withChosenServings
import com.draravo.app.home.toggleRecipeLove
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.recipe.RecipeScreen
import com.draravo.app.session.todayHere
import com.draravo.app.ui.SideTarget
import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.MealStepRead
import fr.brinelia.api.models.RecipeRead
import kotlinx.coroutines.launch

/**
 * The recipe pages over the tabs or the onboarding preview, each while its state is set: a catalogue
 * recipe by id, a planned meal, the "cook this dish" slots, and cooking mode on top.
 */
@Composable
internal fun RecipeOverlays(state: AppState) {
    state.openRecipeId.value?.let { CatalogueRecipePage(state, it) }
    state.openMenu.value?.let { MealRecipePage(state, it) }
    state.cookPick.value?.let { CookPickSheet(state, it) }
    state.cookMeal.value?.let { (meal, servings) -> CookingOverlay(state, meal, servings) }
}

/** Sends a love as a swipe of the member; true once the server took it. */
private fun loveSender(state: AppState): suspend (String, Boolean) -> Boolean = { recipeId, loved ->
    sendLove(
        state.freshToken, state.weekHome, state.client, state.baseUrl, state.myMemberId,
        state.pageCache, state.cacheVersion, recipeId, loved,
    ) == true
}

/**
 * A catalogue recipe, signed in or not (then read without a token): servings for the reader, swaps
 * previewed on the server without being saved, love, and "cook this dish" to put it in the week.
 */
@Composable
private fun CatalogueRecipePage(state: AppState, recipeId: String) {
    val s = state.strings
    val signedIn = state.signedIn.value
    val recipe = remember(recipeId) { mutableStateOf<RecipeRead?>(null) }
    val failed = remember(recipeId) { mutableStateOf(false) }
    val tried = remember(recipeId) { mutableStateOf<Map<String, String>>(emptyMap()) }
    val triedSteps = remember(recipeId) { mutableStateOf<List<MealStepRead>>(emptyList()) }
    val previewTold = remember(recipeId) { mutableStateOf(false) }
    LaunchedEffect(recipeId) {
        loadRecipeInto(state.pageCache, recipeId, state.auth, state.freshToken, state.client, state.baseUrl, recipe, failed)
    }
    val title = recipe.value?.let { s.name(it.titleFr, it.titleEn) }
    RecipeScreen(
        recipe = recipe.value,
        failed = failed.value,
        initialServings = null,
        onClose = { state.openRecipeId.value = null },
        action = if (signedIn && title != null) s.recipes.cookThisDish to { pickSlot(state, recipeId, title) } else null,
        choices = tried.value,
        onChoose = if (signedIn) { wanted ->
            state.scope.launch {
                showPreviewResult(state.freshToken, state.messages, s, state.client, state.baseUrl, recipeId, wanted, tried, triedSteps, previewTold)
            }
        } else null,
        renderedSteps = triedSteps.value,
        loved = state.recipeLoves.loved(recipeId),
        onLove = if (signedIn) { { state.scope.launch { toggleLove(state.recipeLoves, recipeId, loveSender(state), state.messages, s) } } } else null,
    )
}

/** "Cook this dish": the week's slots to put the recipe in, or why there are none yet. */
private fun pickSlot(state: AppState, recipeId: String, title: String) {
    if (state.weekHome.value == null) state.scope.launch { state.messages.showSnackbar(state.strings.recipes.noWeekYet) }
    else state.cookPick.value = recipeId to title
}

/**
 * A planned meal (or, signed out, a meal of the preview): its servings kept per meal, its saved swaps and
 * the steps they rewrite, its side, love, and cooking mode when it is today's and not cooked yet.
 */
@Composable
private fun MealRecipePage(state: AppState, row: MenuRow) {
    val s = state.strings
    val signedIn = state.signedIn.value
    val mealId = row.mealPlanRecipeId
    val planned = row.plannedServings ?: row.servings
    val recipe = remember(row) { mutableStateOf<RecipeRead?>(null) }
    val failed = remember(row) { mutableStateOf(false) }
    val choices = remember(row) { mutableStateOf<Map<String, String>>(emptyMap()) }
    val steps = remember(row) { mutableStateOf<List<MealStepRead>?>(null) }
    val side = remember(row) { mutableStateOf<MealAccompanimentRead?>(null) }
    LaunchedEffect(row) {
        loadMealPage(state.pageCache, row, mealId, state.freshToken, state.auth, state.client, state.baseUrl, recipe, failed, choices, steps)
    }
    // A changed side reloads the week, and with it this side.
    LaunchedEffect(row, state.weekReload.value) { fetchMealSide(mealId, state.freshToken, state.client, state.baseUrl, side) }
    val board = state.weekHome.value?.board
    val night = row.night
    val cook = state.menuCook.value?.takeIf { (meal, _) -> night != null && dayCanCook(night, meal, todayHere()) }
    RecipeScreen(
        recipe = recipe.value,
        failed = failed.value,
        initialServings = row.servings,
        onClose = { state.openMenu.value = null; state.menuCook.value = null },
        action = cook?.let { (meal, _) ->
            s.home.startCooking to {
                state.cookMeal.value = meal to cookServings(state.chosenServings.value, meal.mealPlanRecipeId, planned)
                state.openMenu.value = null
                state.menuCook.value = null
            }
        },
        choices = choices.value,
        onChoose = if (signedIn && mealId != null) { wanted ->
            state.scope.launch {
                saveChoicesAndNotify(state.freshToken, state.messages, s, state.client, state.baseUrl, mealId, wanted, choices, steps, state.weekReload)
            }
        } else null,
        renderedSteps = steps.value,
        side = side.value,
        onChangeSide = if (signedIn && board != null && night != null && row.canChangeSide) {
            {
                state.sideFor.value = SideTarget(board.mealPlanId, night, row.isLunch) { changed ->
                    state.weekHome.value = state.weekHome.value?.copy(board = changed)
                    state.weekReload.value += 1
                }
            }
        } else null,
        plannedServings = planned,
        onServingsChange = mealId?.let { id -> { n -> state.chosenServings.value = withChosenServings(state.chosenServings.value, id, n, planned) } },
        loved = state.recipeLoves.loved(row.recipeId, state.menuCook.value?.first?.lovedByMe),
        onLove = if (signedIn) { { state.scope.launch { toggleRecipeLove(state.recipeLoves, row, loveSender(state), state.messages, s) } } } else null,
    )
}

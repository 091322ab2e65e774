package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.auth.AuthSession
import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.recipe.loadMealChoices
import fr.brinelia.api.models.MealStepRead
import fr.brinelia.api.models.RecipeRead
import io.ktor.client.HttpClient

/** Loads one meal's recipe through the page cache, keyed by recipe id, and then the meal's saved dish variants and
 * steps. Without a meal id, with a missing recipe or with a locked one the variants are not loaded; without a token
 * the choices reset to empty. */
internal suspend fun loadMealPage(
    pageCache: PageCache,
    menu: MenuRow,
    mealId: String?,
    freshToken: suspend () -> String?,
    auth: AuthSession,
    client: HttpClient,
    baseUrl: String,
    recipeState: MutableState<RecipeRead?>,
    failedState: MutableState<Boolean>,
    choicesState: MutableState<Map<String, String>>,
    stepsState: MutableState<List<MealStepRead>?>,
) {
    // Keyed by recipe id alone, so meals sharing a recipe share one cached page.
    val recipe = pageCache.get("recipe:${menu.recipeId}", Page.RECIPE) {
        loadPublicOrSignedRecipe(auth, freshToken, client, baseUrl, menu)
    }
    recipeState.value = recipe
    failedState.value = recipe == null
    // Recipe and failure flag are set first; on this return, choices and steps keep their earlier
    // values.
    if (mealId == null || recipe == null || recipe.substitutionsLocked) return
    val meal = freshToken()?.let { token -> loadMealChoices(client, baseUrl, token, mealId) }
    // No token or no answer resets choices to empty and steps to null.
    choicesState.value = meal?.choices ?: emptyMap()
    stepsState.value = meal?.steps
}

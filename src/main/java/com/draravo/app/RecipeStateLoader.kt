package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.auth.AuthSession
import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import fr.brinelia.api.models.RecipeRead
import fr.brinelia.api.models.SlotMealRead
import io.ktor.client.HttpClient

/** Loads the meal's recipe through the page cache under its `recipe:` key and mirrors the result, and whether
 *  it failed, into the given states. */
internal suspend fun loadRecipeState(
    pageCache: PageCache,
    meal: SlotMealRead,
    auth: AuthSession,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    recipeState: MutableState<RecipeRead?>,
    failedState: MutableState<Boolean>,
) {
    // Keyed by recipe id alone, so meals sharing a recipe share one cache entry.
    val read = pageCache.get("recipe:" + meal.recipeId, Page.RECIPE) {
        loadRecipeOrPublic(auth, freshToken, client, baseUrl, meal)
    }
    // A null read clears any earlier recipe and sets the failed flag.
    recipeState.value = read
    failedState.value = read == null
}

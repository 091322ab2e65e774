package com.draravo.app

import com.draravo.app.recipes.RecipeQuery
import com.draravo.app.recipes.loadRecipes

import fr.brinelia.api.models.RecipeSummaryRead

import io.ktor.client.HttpClient

/** The one-shot fetch behind [loadRecipesCached].
 *
 *  - [freshToken] returns null (no active session) → `null`, no HTTP call.
 *  - otherwise → the recipe list for [query] via [loadRecipes].
 */
internal suspend fun fetchRecipes(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    query: RecipeQuery,
): List<RecipeSummaryRead>? {
    // The token is requested at fetch time, not when the cache key is built; null means no session
    // and skips the request.
    val token = freshToken() ?: return null
    return loadRecipes(client, baseUrl, token, query)
}

package com.draravo.app

import com.draravo.app.onboarding.IngredientRef
import com.draravo.app.onboarding.searchIngredients
import io.ktor.client.HttpClient

/** Fresh-token ingredient search, returning the matches (empty list on no token / a null result). */
internal suspend fun searchIngredientsCall(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    query: String,
): List<IngredientRef> {
    // A missing token yields an empty list, just like a search with no matches.
    val token = freshToken() ?: return emptyList()
    return searchIngredients(client, baseUrl, token, query) ?: emptyList()
}

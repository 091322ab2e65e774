package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.onboarding.IngredientRef
import com.draravo.app.onboarding.searchIngredients

import io.ktor.client.HttpClient

/**
 * The onboarding autocomplete: fetch a token only when [signedIn] is set and run the online
 * ingredient search with it. Without sign-in the search runs with a null token.
 */
internal suspend fun ingredientSearch(
    client: HttpClient,
    baseUrl: String,
    freshToken: suspend () -> String?,
    signedIn: MutableState<Boolean>,
    query: String,
): List<IngredientRef> {
    // When signed out, freshToken is never called and the search goes out with a null token.
    val token = if (!signedIn.value) null else freshToken()
    return searchIngredients(client, baseUrl, token, query)
}

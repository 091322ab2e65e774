package com.draravo.app

import com.draravo.app.api.publicOrSignedIn
import com.draravo.app.auth.AuthSession
import com.draravo.app.recipe.loadRecipe

import fr.brinelia.api.models.RecipeRead

import io.ktor.client.HttpClient

/**
 * Loads a recipe through [publicOrSignedIn], passing whether the session has an account.
 */
private suspend fun loadPublicOrSignedInRecipe(
    auth: AuthSession,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    id: String,
): RecipeRead? = publicOrSignedIn(auth.hasAccount, freshToken) { token ->
    loadRecipe(client, baseUrl, token, id)
}

/** The fetch of recipe [id] that the page cache runs on a miss, public or signed in as the session allows. */
internal fun recipeFetcher(
    auth: AuthSession,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    id: String,
): suspend () -> RecipeRead? = { loadPublicOrSignedInRecipe(auth, freshToken, client, baseUrl, id) }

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
): RecipeRead? = auth.hasAccount.publicOrSignedIn(freshToken) { token ->
    loadRecipe(client, baseUrl, token, id)
}

package com.draravo.app

import com.draravo.app.api.publicOrSignedIn
import com.draravo.app.auth.AuthSession
import fr.brinelia.api.models.RecipeRead
import fr.brinelia.api.models.SlotMealRead
import io.ktor.client.HttpClient

/** The recipe fetch, routed through [publicOrSignedIn] depending on whether the session has an account. */
internal suspend fun loadRecipeOrPublic(
    auth: AuthSession,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    meal: SlotMealRead,
): RecipeRead? =
    publicOrSignedIn(auth.hasAccount, freshToken) { token -> loadRecipeForMeal(client, baseUrl, token, meal) }

package com.draravo.app

import com.draravo.app.api.publicOrSignedIn
import com.draravo.app.auth.AuthSession
import com.draravo.app.onboarding.MenuRow
import fr.brinelia.api.models.RecipeRead
import io.ktor.client.HttpClient

/** Loads the menu's recipe, signed in or through the public read depending on whether the session has an account. */
internal suspend fun loadPublicOrSignedRecipe(
    auth: AuthSession,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    menu: MenuRow,
): RecipeRead? = publicOrSignedIn(auth.hasAccount, freshToken) { token ->
	loadMenuRecipe(client, baseUrl, menu, token)
}

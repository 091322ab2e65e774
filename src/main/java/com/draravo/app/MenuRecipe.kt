package com.draravo.app

import com.draravo.app.onboarding.MenuRow
import com.draravo.app.recipe.loadRecipe
import fr.brinelia.api.models.RecipeRead
import io.ktor.client.HttpClient

/** Loads the recipe the menu row points at, with the given token; none reads it as a signed-out visitor. */
internal suspend fun loadMenuRecipe(
    client: HttpClient,
    baseUrl: String,
    menu: MenuRow,
    token: String?,
): RecipeRead? = loadRecipe(client, baseUrl, token, menu.recipeId)

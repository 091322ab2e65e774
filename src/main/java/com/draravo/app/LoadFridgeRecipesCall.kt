package com.draravo.app

import com.draravo.app.recipes.FridgeRecipes
import com.draravo.app.recipes.RecipeQuery
import com.draravo.app.recipes.loadFridgeRecipes
import io.ktor.client.HttpClient

/**
 * Invokable qui charge les recettes « frigo » : `null` sans jeton de session,
 * sans réponse, ou sur un [FridgeRecipes.Failed].
 */
internal class LoadFridgeRecipesCall(
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
    private val query: RecipeQuery,
) {
    suspend operator fun invoke(): FridgeRecipes? {
        val httpToken = freshToken() ?: return null
        // Failed is folded into null, like a missing response, so callers check for only one
        // absence value.
        return loadFridgeRecipes(client, baseUrl, httpToken, query)?.takeUnless { it is FridgeRecipes.Failed }
    }
}

package com.draravo.app

import com.draravo.app.recipes.RecipeQuery
import com.draravo.app.recipes.countRecipes
import io.ktor.client.HttpClient

/**
 * Invokable qui donne le décompte des recettes pour un filtre :
 *
 * - pas encore de jeton de session : `null` ;
 * - jeton en main : la réponse de [countRecipes], telle quelle.
 */
internal class RecipesCountCall(
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
) {
    suspend operator fun invoke(query: RecipeQuery): Int? {
        // Without a token no request is made; a null from countRecipes also passes through, so
        // callers get null either way.
        val httpToken = freshToken() ?: return null
        return countRecipes(client, baseUrl, httpToken, query)
    }
}

package com.draravo.app

import com.draravo.app.fridge.searchFoods
import com.draravo.app.recipes.IngredientPick

import io.ktor.client.HttpClient

/**
 * La recherche d'aliments pour l'autocomplétion du frigo. Le jeton est transmis
 * tel quel, même nul, et le résultat ne passe pas par le cache de pages.
 */
internal class FridgeSearchCall(
    private val client: HttpClient,
    private val baseUrl: String,
    private val freshToken: suspend () -> String?,
) {
    suspend operator fun invoke(query: String): List<IngredientPick>? {
        // A null token is passed on instead of returning early, and searchFoods decides how to
        // search without a session.
        val token = freshToken()
        return searchFoods(client = client, baseUrl = baseUrl, accessToken = token, query = query)
    }
}

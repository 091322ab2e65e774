package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.recipes.FridgeRecipes
import com.draravo.app.recipes.RecipeQuery
import io.ktor.client.HttpClient

/**
 * Les recettes « frigo », passées par la [PageCache] sous
 * [Page.FRIDGE_RECIPES].
 */
internal class FridgeRecipesCache(
    private val pageCache: PageCache,
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
) {
    /** Sans résultat, rend [FridgeRecipes.Failed]. */
    suspend operator fun invoke(query: RecipeQuery): FridgeRecipes {
        // La clé porte la requête entière.
        val key = "recipes:fridge:${query}"
        // A new loader per call captures this query, so each load uses the same query its key
        // names.
        val loader = LoadFridgeRecipesCall(freshToken, client, baseUrl, query)
        // Any null from the cache becomes Failed, so this never returns null.
        return pageCache.get<FridgeRecipes>(
            key = key,
            page = Page.FRIDGE_RECIPES,
            fetch = loader::invoke,
        ) ?: FridgeRecipes.Failed
    }
}

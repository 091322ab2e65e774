package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.cache.recipeQueryPage
import com.draravo.app.recipes.RecipeQuery

import fr.brinelia.api.models.RecipeSummaryRead

import io.ktor.client.HttpClient

/** The cached recipe read.
 *
 *  [recipeQueryPage] picks the cache page for [query]; when it gives none, the query is fetched
 *  directly without caching. Otherwise the result is cached under `recipes:search:<query>`. */
public suspend fun loadRecipesCached(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    query: RecipeQuery,
): List<RecipeSummaryRead>? {
    // Without a page the query bypasses the cache and is fetched on every call.
    val page = recipeQueryPage(query) ?: return fetchRecipes(freshToken, client, baseUrl, query)
    // The key uses the query's string form, so queries that print alike share one row.
    return pageCache.get("recipes:search:$query", page) { fetchRecipes(freshToken, client, baseUrl, query) }
}

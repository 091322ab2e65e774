package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.loadEntryIngredients

import fr.brinelia.api.models.NutritionIngredientRead

import io.ktor.client.HttpClient

/**
 * Loads the ingredients of one logged entry through the page cache; returns
 * null when no token is available.
 */
internal suspend fun loadCachedEntryIngredients(
    pageCache: PageCache, freshToken: suspend () -> String?, client: HttpClient, baseUrl: String,
    memberId: String, entryId: String,
): List<NutritionIngredientRead>? = pageCache.get("history:entry:$memberId:$entryId", Page.HISTORY) {
    // The key is scoped to member and entry. This loader passes no filter, and a null token skips
    // the request.
    freshToken()?.let { loadEntryIngredients(client, baseUrl, it, memberId, entryId) }
}

/*
 * Reads the kitchen page for household h through the page cache and fetches it from the network
 * only when the cache's loader runs.
 */
package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.KitchenPage
import com.draravo.app.profile.loadKitchenPage
import io.ktor.client.HttpClient

// Kitchen page read through the page cache; null when no token is available.
internal suspend fun fetchKitchenPageCached(cache: PageCache, h: String, freshToken: suspend () -> String?, client: HttpClient, baseUrl: String): KitchenPage? {
    // The per-household key shares the "profile:kitchen:" prefix that saveKitchenChange passes to
    // forget.
    val cacheKey: String = "profile:kitchen:$h"
    // Despite its name, this holds the cache itself, not an auth token.
    val token: PageCache = cache
    return token.get<KitchenPage>(cacheKey, Page.PROFILE) {
        // Without a token, the loader returns null before any request is made.
        val authToken: String = freshToken() ?: return@get null
        return@get loadKitchenPage(client, baseUrl, authToken, h)
    }
}

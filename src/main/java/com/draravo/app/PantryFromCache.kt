package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.fridge.FridgeLoad

import io.ktor.client.HttpClient

/**
 * The cached pantry read, keyed per household under the fridge page. The
 * fetcher only yields successful loads, so [FridgeLoad.Failed] is never cached;
 * when the cache yields nothing, [FridgeLoad.Failed] is returned.
 */
internal suspend fun pantryFromCache(
    pageCache: PageCache,
    householdId: String,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): FridgeLoad =
    pageCache.get(
        key = "fridge:${householdId}:pantry",
        page = Page.FRIDGE,
    ) {
        // A null here (no token, no load, or Failed) comes out as Failed via the elvis, so callers
        // always get a value.
        fetchPantry(freshToken, client, baseUrl, householdId)
    } ?: FridgeLoad.Failed

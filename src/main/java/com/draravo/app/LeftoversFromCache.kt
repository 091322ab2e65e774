package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache

import fr.brinelia.api.models.LeftoverRead

import io.ktor.client.HttpClient

/**
 * The cached leftover read, keyed per household under the fridge page.
 * Returns null when neither the cache nor the fetch yields a list.
 */
internal suspend fun leftoversFromCache(
    pageCache: PageCache,
    householdId: String,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): List<LeftoverRead>? =
    pageCache.get(
        key = "fridge:${householdId}:leftovers",
        page = Page.FRIDGE,
    ) {
        // There is no fallback, so a null fetch reaches the caller unchanged. The `fridge:` prefix
        // lets leaveFridgeAndDrop clear this key.
        fetchLeftovers(freshToken, client, baseUrl, householdId)
    }

package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache

import fr.brinelia.api.models.FridgeSummaryRead

import io.ktor.client.HttpClient

/**
 * The cached fridge summary read, keyed per household under the fridge page.
 * Returns null when neither the cache nor the fetch yields a summary.
 */
internal suspend fun summaryFromCache(
    pageCache: PageCache,
    householdId: String,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): FridgeSummaryRead? =
    pageCache.get(
        key = "fridge:${householdId}:summary",
        page = Page.FRIDGE,
    ) {
        // Unlike pantryFromCache, there is no fallback here. The key shares the `fridge:` prefix
        // that leaveFridgeAndDrop drops.
        fetchSummary(freshToken, client, baseUrl, householdId)
    }

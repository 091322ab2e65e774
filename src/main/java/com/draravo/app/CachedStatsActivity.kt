package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.CookedMonth

import io.ktor.client.HttpClient

/**
 * The stats "activity" data for one range, served from the page cache under the stats page
 * and fetched on a miss.
 */
private suspend fun cachedStatsActivity(
    pageCache: PageCache,
    householdId: String,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    fromYear: Int,
    toMonth: Int,
): CookedMonth? =
    pageCache.get(
        key = "stats:activity:$householdId:$fromYear-$toMonth",
        page = Page.STATS,
    ) {
        // The key holds the household and both range ends, so each household and range gets its
        // own entry; this fetch runs only on a miss.
        fetchCookedMonth(freshToken, client, baseUrl, householdId, fromYear, toMonth)
    }

package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.CookedMonth
import io.ktor.client.HttpClient

/**
 * Loads the [CookedMonth] of a household, cached per household, year and month
 * under `stats:activity:{h}:{y}-{mo}` on the [Page.STATS] page.
 */
suspend fun loadActivityCached(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    h: String,
    y: Int,
    mo: Int,
): CookedMonth? =
    pageCache.get("stats:activity:$h:$y-$mo", Page.STATS) {
        // Household, year and month all form the key, so each month of each household has its own
        // entry on the STATS page.
        fetchActivity(freshToken, client, baseUrl, h, y, mo)
    }

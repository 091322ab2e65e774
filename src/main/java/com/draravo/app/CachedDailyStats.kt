/*
 * Gets a member's daily nutrition stats from the page cache, keyed by member and period, and
 * supplies a loader that fetches them with a fresh token.
 */
package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked
import fr.brinelia.api.models.MemberNutritionDailyRead
import io.ktor.client.HttpClient

internal suspend fun cachedDailyStats(
    pageCache: PageCache,
    notLocked: (Locked<MemberNutritionDailyRead>) -> Boolean,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    m: String,
    d: Int,
): Locked<MemberNutritionDailyRead>? {
    // For example, m = "abc" and d = 7 give the key "stats:period:abc:7".
    val k = "stats:period:" + m + ":" + d
    return pageCache.get(k, Page.STATS, notLocked) {
        loadDailyNutritionCall(freshToken, client, baseUrl, m, d)
    }
}

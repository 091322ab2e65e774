package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked
import com.draravo.app.profile.loadDailyNutrition

import fr.brinelia.api.models.MemberNutritionDailyRead

import io.ktor.client.HttpClient

/**
 * Loads the daily nutrition over a period of [days] days through the page
 * cache; returns null when no token is available.
 */
internal suspend fun loadCachedPeriodNutrition(
    pageCache: PageCache, freshToken: suspend () -> String?, client: HttpClient, baseUrl: String,
    memberId: String, days: Int,
): Locked<MemberNutritionDailyRead>? = pageCache.get(
    "stats:nutperiod:$memberId:$days",
    Page.HISTORY,
    lockedFilter(pageCache),
) {
    // The key includes days, so each period length gets its own entry. A null token skips the
    // request and yields null.
    freshToken()?.let { loadDailyNutrition(client, baseUrl, it, memberId, days) }
}

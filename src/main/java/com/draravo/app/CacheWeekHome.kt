/*
 * Fills weekHome once per plan and reload tick, asking the page cache for the entry and passing
 * fetchWeekHome as the loader it can call.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.home.HomeState
import com.draravo.app.home.WeekHome
import io.ktor.client.HttpClient

suspend fun cacheWeekHome(
    planned: HomeState.WeekPlanned?,
    pageCache: PageCache,
    weekHome: MutableState<WeekHome?>,
    weekReload: MutableState<Int>,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
) {
    // Keyed with the plan and the reload tick, so a new tick misses the cached entry.
    if (weekHome.value != null || planned == null) return
    // For household 7, plan 3 and tick 2 the key is week:7:3:2; a raised tick only takes effect
    // once weekHome.value is null again.
    val key = "week:${planned.householdId}:${planned.mealPlanId}:${weekReload.value}"
    weekHome.value = pageCache.get<WeekHome>(key, Page.WEEK) {
        fetchWeekHome(
            freshToken = freshToken,
            client = client,
            baseUrl = baseUrl,
            planned = planned,
        )
    }
}

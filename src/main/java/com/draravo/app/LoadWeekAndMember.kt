package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.home.HomeState
import com.draravo.app.home.WeekHome
import com.draravo.app.home.loadWeekHome
import com.draravo.app.profile.loadMyHousehold
import io.ktor.client.HttpClient

/**
 * Fetch the planned week through the page cache and, when a week is planned and our member id
 * is still unknown, resolve it from the household.
 */
suspend fun loadWeekAndMember(
    planned: HomeState.WeekPlanned?,
    freshToken: suspend () -> String?,
    pageCache: PageCache,
    weekReload: MutableState<Int>,
    client: HttpClient,
    baseUrl: String,
    weekHome: MutableState<WeekHome?>,
    myMemberId: MutableState<String?>,
) {
    if (planned == null) {
        weekHome.value = null
    } else {
        // The reload counter in the key makes bumping weekReload fetch a fresh entry.
        val weekKey = "week:${planned.householdId}:${planned.mealPlanId}:${weekReload.value}"
        weekHome.value = pageCache.get<WeekHome>(weekKey, Page.WEEK) {
            // Without a token the loader yields null instead of a week.
            val token = freshToken() ?: return@get null
            loadWeekHome(client, baseUrl, token, planned.mealPlanId, planned.householdId)
        }
    }
    // Resolve our member id once, whenever a week is planned.
    if (planned != null && myMemberId.value == null) {
        // A missing token or household leaves the id null, so the next call retries.
        val token = freshToken()
        myMemberId.value = if (token == null) null
        else loadMyHousehold(client, baseUrl, token)?.memberId
    }
}

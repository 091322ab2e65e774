package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked
import com.draravo.app.profile.loadNutritionDay

import fr.brinelia.api.models.MemberNutritionDayRead

import io.ktor.client.HttpClient

import kotlin.time.Clock

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/**
 * Loads one day's nutrition through the page cache; returns null when no
 * token is available.
 */
internal suspend fun loadCachedDayNutrition(
    pageCache: PageCache, freshToken: suspend () -> String?, client: HttpClient, baseUrl: String,
    memberId: String, date: LocalDate,
): Locked<MemberNutritionDayRead>? {
    // Uses the device's time zone, so which date counts as today follows the system setting and
    // changes at local midnight.
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    val key = "stats:day:$memberId:$date"
    // Today is cached under the stats page's rules, any other day under the history page's.
    val page = if (date == today) Page.STATS else Page.HISTORY
    return pageCache.get(key, page, lockedFilter(pageCache)) {
        // A null token skips the request and the loader yields null.
        freshToken()?.let { loadNutritionDay(client, baseUrl, it, memberId, date) }
    }
}

package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked

import fr.brinelia.api.models.MemberNutritionRead

import io.ktor.client.HttpClient

import kotlin.time.Clock

import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/** The cached member-nutrition read.
 *
 *  Keyed `stats:nutrition:<memberId>:<today>` under [Page.STATS]; the key carries today's date in the
 *  system time zone, so a new day yields a new key and a fresh fetch. */
public suspend fun loadNutritionStats(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    memberId: String,
): Locked<MemberNutritionRead>? {
    // The date uses the device's current zone, so the key changes at local midnight or on a zone
    // change and earlier days' rows stop matching.
    val key = "stats:nutrition:$memberId:${Clock.System.todayIn(TimeZone.currentSystemDefault())}"
    return pageCache.get(key, Page.STATS) {
        fetchTodayNutrition(freshToken, client, baseUrl, memberId)
    }
}

/*
 * Reads one user's active days for one year through PageCache.get under Page.STATS, with user and
 * year both in the key.
 */
package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache

import io.ktor.client.HttpClient

import kotlinx.datetime.LocalDate

/**
 * The fetch hands freshToken to loadActiveDaysCall without calling it first.
 */
suspend fun loadActiveStats(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    userId: String,
    year: Int,
): Set<LocalDate>? = pageCache.get(
    key = "stats:active:$userId:$year",
    page = Page.STATS,
    fetch = { loadActiveDaysCall(freshToken, client, baseUrl, userId, year) },
)

/*
 * Loads household stats for one user and year through PageCache.get under Page.STATS. The fetch
 * gets a token first and then calls loadHouseholdStats with it.
 */
package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.loadHouseholdStats

import fr.brinelia.api.models.HouseholdStatsRead

import io.ktor.client.HttpClient

/**
 * If freshToken returns null, the fetch returns null without calling loadHouseholdStats.
 */
suspend fun loadHouseholdStatsCached(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    userId: String,
    year: Int,
): HouseholdStatsRead? = pageCache.get(
    key = "stats:household:$userId:$year",
    page = Page.STATS,
    fetch = {
        freshToken()?.let { token ->
            loadHouseholdStats(client, baseUrl, token, userId, year)
        }
    },
)

package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache

import fr.brinelia.api.models.BadgeRead

import io.ktor.client.HttpClient

/** Fetch the badge catalogue through the page cache. */
internal suspend fun fetchBadgesStats(
    cache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): List<BadgeRead>? =
    cache.get("stats:badges", Page.STATS, fetch = fetchBadges(freshToken, client, baseUrl))

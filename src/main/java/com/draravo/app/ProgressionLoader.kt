/*
 * Loads one user's mascot progression, wrapped in Locked, through PageCache.get under Page.STATS.
 * The key holds the user but no year.
 */
package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked
import com.draravo.app.profile.loadProgression

import fr.brinelia.api.models.MascotRead

import io.ktor.client.HttpClient

/**
 * shouldStore passes each fetched value to notLocked along with this cache. A null token makes the
 * fetch return null before loadProgression runs.
 */
suspend fun loadProgressionCached(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    userId: String,
): Locked<MascotRead>? = pageCache.get(
    key = "stats:progression:$userId",
    page = Page.STATS,
    shouldStore = { notLocked(pageCache, it) },
    fetch = {
        freshToken()?.let { token ->
            loadProgression(client, baseUrl, token, userId)
        }
    },
)

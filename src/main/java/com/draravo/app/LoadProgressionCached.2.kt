package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked
import com.draravo.app.profile.loadProgression

import fr.brinelia.api.models.MascotRead

import io.ktor.client.HttpClient

/** Fetch a member's mascot progression through the page cache. */
internal suspend fun loadProgressionCached(
    cache: PageCache,
    memberId: String,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): Locked<MascotRead>? =
    cache.get(
        "stats:progression:$memberId",
        Page.STATS,
        keep = { notLocked(cache, it) },
    ) {
        // With no token, null is returned and no request is made; whether a result is cached
        // depends on notLocked.
        freshToken()?.let { token -> loadProgression(client, baseUrl, token, memberId) }
    }

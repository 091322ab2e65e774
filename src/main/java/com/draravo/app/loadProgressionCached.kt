package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked
import fr.brinelia.api.models.MascotRead
import io.ktor.client.HttpClient

/**
 * Loads a mascot's progression, cached under `stats:progression:{s}` on the
 * [Page.STATS] page. Only results that notLocked accepts get stored.
 */
suspend fun loadProgressionCached(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    s: String,
): Locked<MascotRead>? =
    pageCache.get("stats:progression:$s", Page.STATS, keep = { notLocked(pageCache, it) }) {
        // The parameter s is passed on as mascot m, and the same s forms the key, so each mascot's
        // progression is cached separately.
        fetchProgression(freshToken, client, baseUrl, s)
    }

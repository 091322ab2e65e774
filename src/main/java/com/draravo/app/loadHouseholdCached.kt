package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import fr.brinelia.api.models.HouseholdRead
import io.ktor.client.HttpClient

/**
 * Loads a household profile, cached under `profile:household:{h}` on the
 * [Page.PROFILE] page.
 */
suspend fun loadHouseholdCached(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    h: String,
): HouseholdRead? =
    pageCache.get("profile:household:$h", Page.PROFILE) {
        // The key embeds h, so each household gets its own entry; the fetch yields null when no
        // token is available.
        fetchHousehold(freshToken, client, baseUrl, h)
    }

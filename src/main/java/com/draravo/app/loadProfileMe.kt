package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import fr.brinelia.api.models.MyHouseholdRead
import io.ktor.client.HttpClient

/**
 * Loads the signed-in user's own profile, cached under `profile:me` on the
 * [Page.PROFILE] page.
 */
suspend fun loadProfileMe(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): MyHouseholdRead? =
    pageCache.get("profile:me", Page.PROFILE) { ProfileHouseholdCall(freshToken, client, baseUrl)() }

package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.HouseholdScreenData

import io.ktor.client.HttpClient

/** A household's screen data, kept in the page cache under the
 *  "profile:" prefix so a membership change reloads it. */
suspend fun loadHouseholdMembers(
    cache: PageCache, householdId: String,
    freshToken: suspend () -> String?, client: HttpClient, baseUrl: String
): HouseholdScreenData? = cache.get("profile:members:$householdId", Page.PROFILE) {
    // Each household gets its own key, and the "profile:" prefix lets member edits and removals
    // clear it.
    loadHouseholdScreenFresh(freshToken, client, baseUrl, householdId)
}

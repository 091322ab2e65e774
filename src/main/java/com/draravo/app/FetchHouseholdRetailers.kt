/*
 * Wraps loadHouseholdRetailers so the request is made only when a token is available.
 */
package com.draravo.app

import com.draravo.app.stores.loadHouseholdRetailers

import io.ktor.client.HttpClient

/** The household's retailers; null without a session. */
internal suspend fun fetchHouseholdRetailers(freshToken: suspend () -> String?, client: HttpClient, baseUrl: String, householdId: String): Set<String>? {
    // A null token ends here, before any request is sent.
    val token = freshToken() ?: return null
    return loadHouseholdRetailers(client, baseUrl, token, householdId)
}

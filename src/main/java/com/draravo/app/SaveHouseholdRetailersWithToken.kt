package com.draravo.app

import com.draravo.app.stores.saveHouseholdRetailers
import io.ktor.client.HttpClient

/**
 * Fetch a fresh access token, then save the household's retailers. Returns what
 * [saveHouseholdRetailers] returns, or null when no token is available.
 */
public suspend fun saveHouseholdRetailersWithToken(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
    retailers: Set<String>,
): Set<String>? {
    // The token is fetched again on every call; null returns early, so no save request is sent.
    val token = freshToken() ?: return null
    return saveHouseholdRetailers(client, baseUrl, token, householdId, retailers)
}

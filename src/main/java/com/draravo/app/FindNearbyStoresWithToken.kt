package com.draravo.app

import com.draravo.app.stores.findNearbyStores
import com.draravo.app.ui.PhonePosition
import fr.brinelia.api.models.NearbyStoresRead
import io.ktor.client.HttpClient

/**
 * Fetch a fresh access token, then look up the stores near [position]. Returns what
 * [findNearbyStores] returns, or null when no token is available.
 */
public suspend fun findNearbyStoresWithToken(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
    position: PhonePosition,
): NearbyStoresRead? {
    // Without a token, return null straight away; no store lookup is attempted.
    val token = freshToken() ?: return null
    // Only the position's latitude and longitude are passed on, in that order.
    return findNearbyStores(
        client,
        baseUrl,
        token,
        householdId,
        position.latitude,
        position.longitude,
    )
}

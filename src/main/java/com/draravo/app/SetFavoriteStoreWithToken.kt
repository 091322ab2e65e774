package com.draravo.app

import com.draravo.app.stores.FavoriteResult
import com.draravo.app.stores.setFavoriteStore
import io.ktor.client.HttpClient

/**
 * Fetch a fresh access token, then set `store` as the household's favourite store.
 * Returns what [setFavoriteStore] returns, or null when no token is available.
 */
public suspend fun setFavoriteStoreWithToken(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
    store: String,
): FavoriteResult? {
    // A null token stops here, so the favourite is never changed without a token.
    val token = freshToken() ?: return null
    return setFavoriteStore(client, baseUrl, token, householdId, store)
}

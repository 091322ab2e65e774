package com.draravo.app

import com.draravo.app.stores.createCart
import fr.brinelia.api.models.CartExportRead
import io.ktor.client.HttpClient

/**
 * Fetch a fresh access token, then create the store cart for `listId`. Returns what
 * [createCart] returns, or null when no token is available.
 */
public suspend fun createCartWithToken(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    listId: String,
    name: String,
): CartExportRead? {
    // Null from the token source returns before any cart is created for the list.
    val token = freshToken() ?: return null
    return createCart(client, baseUrl, token, listId, name)
}

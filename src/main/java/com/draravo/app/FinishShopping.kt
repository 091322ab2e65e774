/*
 * Finishes shopping for one list by passing a fresh token to finishAndStock.
 */
package com.draravo.app

import com.draravo.app.groceries.finishAndStock

import fr.brinelia.api.models.FinishShoppingRead

import io.ktor.client.HttpClient

suspend fun finishShopping(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    listId: String,
): FinishShoppingRead? {
    // With no token, this returns null and sends no request.
    val token = freshToken() ?: return null
    return finishAndStock(client, baseUrl, token, listId)
}

/*
 * Wraps loadRetailers so the catalogue request is made only when a token is available.
 */
package com.draravo.app

import com.draravo.app.stores.loadRetailers

import fr.brinelia.api.models.RetailerRead

import io.ktor.client.HttpClient

/** The retailer catalogue; null without a session. */
internal suspend fun fetchRetailers(freshToken: suspend () -> String?, client: HttpClient, baseUrl: String): List<RetailerRead>? {
    // No token means null, with no request sent.
    val token = freshToken() ?: return null
    return loadRetailers(client, baseUrl, token)
}

package com.draravo.app

import com.draravo.app.profile.loadAccount

import fr.brinelia.api.models.UserRead

import io.ktor.client.HttpClient

/** The one-shot fetch behind [loadCachedAccount].
 *
 *  - [freshToken] returns null (no active session) → `null`, no HTTP call.
 *  - otherwise → the account via [loadAccount]. */
internal suspend fun fetchAccount(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): UserRead? {
    // A missing token returns null without contacting the server, the signed-out result.
    val token = freshToken() ?: return null
    return loadAccount(client, baseUrl, token)
}

package com.draravo.app

import com.draravo.app.auth.loadMe

import fr.brinelia.api.models.UserRead

import io.ktor.client.HttpClient

/**
 * Fetch the signed-in user's `/me` profile with a token from [freshToken]: `null` when there is no
 * token, otherwise whatever [loadMe] returns.
 */
internal suspend fun loadProfileWithToken(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): UserRead? {
    // No token returns null before any request, so callers cannot tell it from a null [loadMe]
    // result.
    val token = freshToken() ?: return null
    return loadMe(client, baseUrl, token)
}

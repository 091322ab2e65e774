package com.draravo.app

import com.draravo.app.onboarding.loadDiets

import fr.brinelia.api.models.ReferenceItemRead

import io.ktor.client.HttpClient

/** Diet reference load. Null when there is no token or the reference didn't load. */
internal suspend fun loadDietItems(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): List<ReferenceItemRead>? {
    // A missing token returns null without calling the server, the same as a failed load.
    val token = freshToken() ?: return null
    return loadDiets(client, baseUrl, token)
}

package com.draravo.app

import com.draravo.app.onboarding.loadAllergens

import fr.brinelia.api.models.ReferenceItemRead

import io.ktor.client.HttpClient

/** Allergen reference load. Null when there is no token or the reference didn't load. */
internal suspend fun loadAllergenItems(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): List<ReferenceItemRead>? {
    // No token means no request; the caller cannot tell this null from a failed load.
    val token = freshToken() ?: return null
    return loadAllergens(client, baseUrl, token)
}

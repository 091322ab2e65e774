package com.draravo.app

import com.draravo.app.profile.Locked
import com.draravo.app.profile.loadProgression
import fr.brinelia.api.models.MascotRead
import io.ktor.client.HttpClient

/**
 * Fetches the progression of mascot [m] with a fresh token; `null` when there
 * is no token.
 */
internal suspend fun fetchProgression(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    m: String,
): Locked<MascotRead>? =
    freshToken()?.let { token -> loadProgression(client, baseUrl, token, m) }

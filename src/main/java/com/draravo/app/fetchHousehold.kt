package com.draravo.app

import com.draravo.app.profile.loadHousehold
import fr.brinelia.api.models.HouseholdRead
import io.ktor.client.HttpClient

/**
 * Fetches household [h] with a fresh token; `null` when there is no token.
 */
internal suspend fun fetchHousehold(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    h: String,
): HouseholdRead? =
    freshToken()?.let { token -> loadHousehold(client, baseUrl, token, h) }

package com.draravo.app

import com.draravo.app.profile.CookedMonth
import com.draravo.app.profile.loadActivity
import io.ktor.client.HttpClient

/**
 * Fetches the activity of household [h] for month [mo] of year [y] with a
 * fresh token; `null` when there is no token.
 */
internal suspend fun fetchActivity(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    h: String,
    y: Int,
    mo: Int,
): CookedMonth? =
    freshToken()?.let { token -> loadActivity(client, baseUrl, token, h, y, mo) }

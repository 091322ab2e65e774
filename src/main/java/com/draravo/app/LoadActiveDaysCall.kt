/*
 * Fetches a set of dates through loadActiveDays, using a fresh token.
 */
package com.draravo.app

import com.draravo.app.profile.loadActiveDays
import io.ktor.client.HttpClient
import kotlinx.datetime.LocalDate

/**
 * A missing token gives null, not an empty set.
 */
internal suspend fun loadActiveDaysCall(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    h: String,
    d: Int,
): Set<LocalDate>? =
    freshToken()?.let { loadActiveDays(client, baseUrl, it, h, d) }

/*
 * Fetches daily nutrition wrapped in Locked, using a fresh token; cachedDailyStats passes this
 * function to the cache as its loader.
 */
package com.draravo.app

import com.draravo.app.profile.Locked
import com.draravo.app.profile.loadDailyNutrition
import fr.brinelia.api.models.MemberNutritionDailyRead
import io.ktor.client.HttpClient

/**
 * Returns null when no token is available.
 */
internal suspend fun loadDailyNutritionCall(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    m: String,
    d: Int,
): Locked<MemberNutritionDailyRead>? =
    freshToken()?.let { loadDailyNutrition(client, baseUrl, it, m, d) }

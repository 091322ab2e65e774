/*
 * Loads one month of a household's activity, given by year y and month mo.
 */
package com.draravo.app

import com.draravo.app.profile.CookedMonth
import com.draravo.app.profile.loadActivity

import io.ktor.client.HttpClient

/** One month of the household's activity. */
internal suspend fun fetchCookedMonth(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
    y: Int,
    mo: Int,
): CookedMonth? {
    // Without a token, no request is sent and null is returned.
    val token = freshToken() ?: return null
    return loadActivity(client, baseUrl, token, householdId, y, mo)
}

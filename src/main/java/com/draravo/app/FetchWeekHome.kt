/*
 * Gets a fresh token and loads the week home for the planned meal plan and household, or returns
 * null when no token is available.
 */
package com.draravo.app

import com.draravo.app.home.HomeState
import com.draravo.app.home.WeekHome
import com.draravo.app.home.loadWeekHome
import io.ktor.client.HttpClient

suspend fun fetchWeekHome(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    planned: HomeState.WeekPlanned,
): WeekHome? {
    // Without a token there is nothing to load.
    val token = freshToken() ?: return null
    // The meal plan id goes before the household id in this call.
    return loadWeekHome(client, baseUrl, token, planned.mealPlanId, planned.householdId)
}

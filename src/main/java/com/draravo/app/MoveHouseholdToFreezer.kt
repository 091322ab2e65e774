/*
 * Moves a manual item to the freezer, taking the household id from the current home state before
 * it fetches a token.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.groceries.moveToFreezer
import com.draravo.app.home.HomeState

import io.ktor.client.HttpClient

suspend fun moveHouseholdToFreezer(
    manualItemId: String,
    home: MutableState<HomeState>,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): Boolean? {
    // Only NoWeek and WeekPlanned give a householdId; any other state returns null, and no token
    // is requested.
    val householdId = (home.value as? HomeState.NoWeek)?.householdId
        ?: (home.value as? HomeState.WeekPlanned)?.householdId
        ?: return null
    val token = freshToken() ?: return null
    return moveToFreezer(client, baseUrl, token, householdId, manualItemId)
}

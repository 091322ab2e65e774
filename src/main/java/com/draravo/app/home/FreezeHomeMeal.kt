package com.draravo.app.home

import androidx.compose.runtime.MutableState
import com.draravo.app.groceries.moveToFreezer
import com.draravo.app.home.HomeState
import io.ktor.client.HttpClient

/**
 * Moves a home meal into the freezer. Returns null when there is no
 * household or no token, otherwise the server's answer.
 */
suspend fun freezeHomeMeal(
    home: MutableState<HomeState>,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    key: String,
): Boolean? {
    // Only NoWeek and WeekPlanned carry a household; other states, or a null householdId, return
    // null without a request.
    val householdId = when (val cur = home.value) {
        is HomeState.NoWeek -> cur.householdId
        is HomeState.WeekPlanned -> cur.householdId
        else -> return null
    } ?: return null
    // Null therefore means nothing was sent.
    val t = freshToken() ?: return null
    return moveToFreezer(client, baseUrl, t, householdId, key)
}

package com.draravo.app

import com.draravo.app.profile.HouseholdScreenData
import com.draravo.app.profile.loadHouseholdScreen

import io.ktor.client.HttpClient

/** Read a household's screen data against a fresh token. Null when signed out. */
suspend fun loadHouseholdScreenFresh(
    freshToken: suspend () -> String?, client: HttpClient, baseUrl: String, householdId: String
): HouseholdScreenData? =
    freshToken()?.let { loadHouseholdScreen(client, baseUrl, it, householdId) }

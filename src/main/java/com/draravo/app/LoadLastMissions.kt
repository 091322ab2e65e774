/*
 * Fetches the user's missions and stores them in the shared lastMissions state, the same state
 * claimLastMissions updates after a claim.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.profile.loadMissions

import fr.brinelia.api.models.MissionsRead

import io.ktor.client.HttpClient

/** Load the user's missions into [lastMissions]. */
internal suspend fun loadLastMissions(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    lastMissions: MutableState<MissionsRead?>,
): MissionsRead? {
    val token = freshToken() ?: return null
    // On a failed load, lastMissions keeps its previous value.
    val read = loadMissions(client, baseUrl, token) ?: return null
    lastMissions.value = read
    return read
}

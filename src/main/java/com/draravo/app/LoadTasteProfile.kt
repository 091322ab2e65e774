package com.draravo.app

import com.draravo.app.profile.loadTastePage

import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.MemberPreferencesRead

import io.ktor.client.HttpClient

import kotlin.Pair

/** Fetch the taste page for a member and household. Null when there is no token or nothing loaded. */
internal suspend fun loadTasteProfile(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
    memberId: String,
): Pair<MemberPreferencesRead, HouseholdRead>? {
    // Without a token no request is made, and the caller gets the same null as a failed load.
    val token = freshToken() ?: return null
    // This call takes the member before the household, the reverse of this function's parameter
    // order.
    return loadTastePage(client, baseUrl, token, memberId, householdId)
}

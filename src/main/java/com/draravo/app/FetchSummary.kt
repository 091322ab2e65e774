package com.draravo.app

import com.draravo.app.fridge.loadFridgeSummary

import fr.brinelia.api.models.FridgeSummaryRead

import io.ktor.client.HttpClient

/**
 * Fetch the fridge activity summary with a freshly-minted token. Returns null
 * when no token is available, otherwise whatever [loadFridgeSummary] returns.
 */
internal suspend fun fetchSummary(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
): FridgeSummaryRead? {
    // Returns null before any request, so callers cannot tell a missing token from a null summary.
    val token = freshToken() ?: return null
    return loadFridgeSummary(client, baseUrl, token, householdId)
}

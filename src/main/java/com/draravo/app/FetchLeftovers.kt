package com.draravo.app

import fr.brinelia.api.models.LeftoverRead

import io.ktor.client.HttpClient

import com.draravo.app.fridge.loadLeftovers

/**
 * Fetch the household's leftovers with a freshly-minted token. Returns null
 * when no token is available, otherwise whatever [loadLeftovers] returns.
 */
internal suspend fun fetchLeftovers(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
): List<LeftoverRead>? {
    val token = freshToken() ?: return null
    // Unlike fetchPantry, the result passes through unfiltered; an empty list is returned as a
    // list.
    return loadLeftovers(client, baseUrl, token, householdId)
}

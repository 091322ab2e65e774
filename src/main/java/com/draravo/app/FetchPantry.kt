package com.draravo.app

import com.draravo.app.fridge.FridgeLoad
import com.draravo.app.fridge.loadPantry

import io.ktor.client.HttpClient

/** Fetch the household pantry with a freshly-minted token. Returns the
 *  [FridgeLoad] only on a SUCCESS — auth failure (no token), a null load or
 *  [FridgeLoad.Failed] return null, so a failed fetch never overwrites cached data. */
internal suspend fun fetchPantry(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
): FridgeLoad? {
    // Without a token, no request is made.
    val token = freshToken() ?: return null
    val load = loadPantry(client, baseUrl, token, householdId)
    // Null and Failed both become null, so a failed load is never stored over a cached pantry.
    if (load == null || load == FridgeLoad.Failed) return null
    return load
}

package com.draravo.app

import com.draravo.app.assistant.applyChange

import fr.brinelia.api.models.PantryChangeRead

import io.ktor.client.HttpClient

// Applies the change only when a fresh token is available; otherwise reports failure.
suspend fun applyPantryChange(
    read: PantryChangeRead,
    captureToken: suspend () -> String?,
    fetchClient: HttpClient,
    url: String,
    householdId: String,
): Boolean {
    // A null token returns false here, so applyChange is never called without a token.
    val token = captureToken() ?: return false
    return applyChange(fetchClient, url, token, householdId, read)
}

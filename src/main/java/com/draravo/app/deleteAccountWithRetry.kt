package com.draravo.app

import com.draravo.app.profile.AccountDeletion
import com.draravo.app.profile.deleteAccount

import io.ktor.client.HttpClient

/**
 * Erase the account with a token from [freshToken]. A [AccountDeletion.FAILED] first attempt is
 * retried once with a freshly re-read token; any other result is returned as-is.
 *
 * No token (signed out) → [AccountDeletion.FAILED].
 */
internal suspend fun deleteAccountWithRetry(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): AccountDeletion {
    /** One call: a missing token or a `null` result from [deleteAccount] folds into FAILED. */
    suspend fun attempt(token: String?): AccountDeletion =
        token?.let { deleteAccount(client, baseUrl, it) } ?: AccountDeletion.FAILED

    /** Only a failed call is worth one retry with a fresh token. */
    suspend fun transient(result: AccountDeletion): Boolean =
        result == AccountDeletion.FAILED

    // A missing first token counts as FAILED, so it still earns the single retry.
    val first = attempt(freshToken())
    if (!transient(first)) return first

    // The token is re-read rather than reused; no token here returns FAILED without calling
    // [deleteAccount].
    return attempt(freshToken() ?: return AccountDeletion.FAILED)
}

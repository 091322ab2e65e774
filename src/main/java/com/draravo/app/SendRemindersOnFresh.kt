package com.draravo.app

import androidx.compose.runtime.MutableIntState

import com.draravo.app.cache.PageCache
import com.draravo.app.onboarding.sendRemindersOn

import io.ktor.client.HttpClient

/** Save the reminders toggle against a fresh token; a successful save
 *  invalidates the account cache so its next visit reloads. */
suspend fun sendRemindersOnFresh(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    cache: PageCache,
    cacheVersion: MutableIntState,
    enabled: Boolean,
): Boolean {
    // `== true` folds a signed-out null into false, so callers see a plain failure.
    val ok = freshToken()?.let { sendRemindersOn(client, baseUrl, it, enabled) } == true
    // Only a confirmed save clears "profile:account"; a failed one keeps the cached page.
    if (ok) forget(cache, cacheVersion, "profile:account")
    return ok
}

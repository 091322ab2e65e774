package com.draravo.app

import androidx.compose.runtime.MutableIntState

import com.draravo.app.cache.PageCache
import com.draravo.app.profile.updateMemberBasics

import io.ktor.client.HttpClient

/** Save a member's basics against a fresh token. Null when signed out.
 *  The cached profile pages reload either way. */
suspend fun updateMemberBasicsFresh(
    freshToken: suspend () -> String?, client: HttpClient, baseUrl: String,
    cache: PageCache, cacheVersion: MutableIntState,
    firstName: String, lastName: String, enabled: Boolean
): Boolean? {
    val ok = freshToken()?.let {
        updateMemberBasics(client, baseUrl, it, firstName, lastName, enabled)
    }
    // Runs even when ok is null or false. "profile:" covers "profile:account" and every
    // "profile:members:" entry.
    forget(cache, cacheVersion, "profile:")
    return ok
}

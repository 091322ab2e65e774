package com.draravo.app

import androidx.compose.runtime.MutableIntState

import com.draravo.app.cache.PageCache
import com.draravo.app.profile.removeHouseholdMember

import io.ktor.client.HttpClient

/** Take a member out of the household against a fresh token. Null when
 *  signed out. The cached profile pages reload either way. */
suspend fun removeHouseholdMemberFresh(
    freshToken: suspend () -> String?, client: HttpClient, baseUrl: String,
    householdId: String, cache: PageCache, cacheVersion: MutableIntState, member: String
): Boolean? {
    val ok = freshToken()?.let {
        removeHouseholdMember(client, baseUrl, it, householdId, member)
    }
    // Cleared whatever ok holds, so this household's "profile:members:" entry reloads on next
    // visit, as does "profile:account".
    forget(cache, cacheVersion, "profile:")
    return ok
}

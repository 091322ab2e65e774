/*
 * Claims completed missions with a fresh token and writes the server's updated mission list into
 * the shared lastMissions state. A missing token or a failed claim returns null and leaves all
 * state unchanged.
 */
package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.draravo.app.cache.PageCache
import com.draravo.app.i18n.Strings
import com.draravo.app.profile.XpParty
import com.draravo.app.profile.claimMissions
import com.draravo.app.ui.LocalStore

import fr.brinelia.api.models.MissionsClaimRead
import fr.brinelia.api.models.MissionsRead

import io.ktor.client.HttpClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/** Claim the completed missions; an XP gain clears the stats cache and rechecks XP. */
internal suspend fun claimLastMissions(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    lastMissions: MutableState<MissionsRead?>,
    cache: PageCache,
    scope: CoroutineScope,
    cacheVersion: MutableIntState,
    xpLock: Mutex,
    localStore: LocalStore,
    strings: Strings,
    myMemberId: MutableState<String?>,
    xpPartyShown: MutableState<XpParty?>,
): MissionsClaimRead? {
    val token = freshToken() ?: return null
    val read = claimMissions(client, baseUrl, token) ?: return null
    // Copies the claim response's items and week dates into lastMissions, the same state
    // loadLastMissions fills.
    lastMissions.value = MissionsRead(read.items, read.nextWeekStartDate, read.weekStartDate)
    // A zero gain skips both the cache clearing and the XP check.
    if (read.xpGained > 0) {
        // The prefix covers keys such as stats:badges, used by fetchBadgesStats.
        forget(cache, cacheVersion, "stats:")
        checkXp(
            scope,
            xpLock,
            freshToken,
            client,
            baseUrl,
            localStore,
            strings,
            myMemberId,
            xpPartyShown,
            false,
            false,
        )
    }
    return read
}

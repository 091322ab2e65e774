package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import com.draravo.app.profile.Locked
import com.draravo.app.profile.XpParty
import com.draravo.app.profile.loadBadges
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.profile.loadProgression
import com.draravo.app.profile.loadXpEvents
import com.draravo.app.profile.seenNow
import com.draravo.app.profile.xpParty
import com.draravo.app.profile.xpReasons
import com.draravo.app.profile.xpSeenFile
import com.draravo.app.profile.xpSeenFromText
import com.draravo.app.profile.xpSeenText
import com.draravo.app.ui.LocalStore
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Compares the member's XP, level and badges with what this phone last saw (the xp-seen file) and, when
 * something was gained, shows the XP party ([xpPartyShown]) with its reasons from the XP history; then the
 * new baseline is written. The first check of a member only sets the baseline. [away] says the gain came
 * while the app was closed; [celebrate] false only moves the baseline, for XP a screen has already told
 * of. Checks run one at a time ([xpLock]) in [this] scope, and do nothing without a member or a token, or
 * while the progression is locked (unpaid) or unreadable.
 */
internal fun CoroutineScope.checkXp(
    xpLock: Mutex,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    localStore: LocalStore,
    strings: Strings,
    myMemberId: MutableState<String?>,
    xpPartyShown: MutableState<XpParty?>,
    away: Boolean,
    celebrate: Boolean = true,
): Job = launch {
    xpLock.withLock {
        val token = freshToken() ?: return@launch
        // The known member, else the one the household read gives, kept for the next checks.
        val memberId = myMemberId.value
            ?: loadMyHousehold(client, baseUrl, token)?.memberId?.also { myMemberId.value = it }
            ?: return@launch
        val mascot = (loadProgression(client, baseUrl, token, memberId) as? Locked.No)?.value ?: return@launch
        val badges = loadBadges(client, baseUrl, token)
        val events = loadXpEvents(client, baseUrl, token)
        val before = xpSeenFromText(localStore.read(xpSeenFile(memberId)))
        val party = xpParty(before, mascot, badges, away, strings, xpReasons(events.orEmpty(), before?.lastEventId, strings))
        // The history comes newest first, so its first event is where the next reasons start.
        localStore.write(xpSeenFile(memberId), xpSeenText(seenNow(mascot, badges, before, events?.firstOrNull()?.id)))
        if (party != null && celebrate) xpPartyShown.value = party
    }
}

/** [checkXp] for the callers that hand the scope in first. */
@JvmName("checkXpIn")
internal fun checkXp(
    scope: CoroutineScope,
    xpLock: Mutex,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    localStore: LocalStore,
    strings: Strings,
    myMemberId: MutableState<String?>,
    xpPartyShown: MutableState<XpParty?>,
    away: Boolean,
    celebrate: Boolean = true,
): Job = scope.checkXp(xpLock, freshToken, client, baseUrl, localStore, strings, myMemberId, xpPartyShown, away, celebrate)

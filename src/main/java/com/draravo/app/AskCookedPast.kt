package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.draravo.app.cache.PageCache
import com.draravo.app.home.CookAnswer
import com.draravo.app.home.cookAnswerMessage
import com.draravo.app.home.cookOn
import com.draravo.app.i18n.Strings
import com.draravo.app.profile.XpParty
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.SilentMessages
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.LocalDate

/**
 * "I already cooked it": record the meal as cooked on its past date. On a success the week is
 * reloaded, the stats pages are dropped and the XP is checked; the outcome is then shown as a
 * snackbar.
 */
internal suspend fun askCookedPast(
    freshToken: suspend () -> String?,
    snackbar: SilentMessages,
    strings: Strings,
    client: HttpClient,
    baseUrl: String,
    myMemberId: MutableState<String?>,
    mealPlanRecipeId: String,
    day: LocalDate,
    weekReload: MutableState<Int>,
    scope: CoroutineScope,
    xpLock: Mutex,
    localStore: LocalStore,
    xpPartyShown: MutableState<XpParty?>,
    cache: PageCache,
    cacheVersion: MutableIntState,
) {
    // Without a token the household is never read and the outcome is Failed.
    val outcome = when (val refreshed = freshToken()) {
        null -> CookAnswer.Failed
        else -> {
            // Resolve the member: the cached one, else the one from the household read, which is
            // then cached.
            val memberId = myMemberId.value ?: loadMyHousehold(
                client, baseUrl, refreshed,
            )?.memberId?.also { myMemberId.value = it }
            // No cached or household member means no cook request is sent.
            if (memberId == null) CookAnswer.Failed
            else cookOn(client, baseUrl, refreshed, mealPlanRecipeId, memberId, day)
        }
    }
    // Only Done reloads the week and checks XP; every other outcome just reaches the snackbar.
    if (outcome == CookAnswer.Done) {
        // Bumping the counter is the reload signal; its value carries no meaning.
        weekReload.value += 1
        // The meal's XP and streak make the cached stats pages, keyed under "stats:", out of date.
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
        )
    }
    // Shown for every outcome, after the XP check has been started.
    snackbar.showSnackbar(cookAnswerMessage(outcome, strings, strings.home.wellDone))
}

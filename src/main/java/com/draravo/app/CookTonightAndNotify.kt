/*
 * Records that the current member cooked a planned meal. On success it clears the saved progress
 * text, closes the cook view, bumps the week reload counter, drops cached stats pages and starts
 * an XP check. A snackbar reports the outcome either way.
 */
package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.draravo.app.cache.PageCache
import com.draravo.app.home.cookTonight
import com.draravo.app.i18n.Strings
import com.draravo.app.profile.XpParty
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.SilentMessages

import fr.brinelia.api.models.SlotMealRead

import io.ktor.client.HttpClient

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

internal suspend fun cookTonightAndNotify(
    meal: SlotMealRead,
    myMemberId: MutableState<String?>,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    progressFile: String,
    localStore: LocalStore,
    cookMeal: MutableState<Pair<SlotMealRead, Int>?>,
    weekReload: MutableState<Int>,
    xpLock: Mutex,
    xpPartyShown: MutableState<XpParty?>,
    strings: Strings,
    snackbar: SilentMessages,
    scope: CoroutineScope,
    cache: PageCache,
    cacheVersion: MutableIntState,
) {
    val chef = myMemberId.value
    // With no member id or no token, ok stays null and cookTonight is never called, so the run
    // counts as a failure.
    val ok = chef?.let {
        freshToken()?.let { t ->
            cookTonight(client, baseUrl, t, meal.mealPlanRecipeId, it)
        }
    }
    if (ok == true) {
        localStore.write(progressFile, "")
        cookMeal.value = null
        weekReload.value += 1
        // The meal's XP and streak make the cached stats pages, keyed under "stats:", out of date.
        forget(cache, cacheVersion, "stats:")
        checkXp(scope, xpLock, freshToken, client, baseUrl, localStore, strings, myMemberId, xpPartyShown, false)
    }
    // ok is a nullable Boolean, so both null and false show the no-answer message.
    snackbar.showSnackbar(if (ok == true) strings.home.wellDone else strings.serverNoAnswer)
}

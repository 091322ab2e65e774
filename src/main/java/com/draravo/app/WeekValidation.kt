/*
 * Validates the shown week on the server and, on success, moves the app out of onboarding into the
 * stores view. validateWeek yields the id that ends up in openStores. If either the token or the
 * validation comes back null, a snackbar is shown and none of the passed states change. On
 * success, the onboarding step and first board are cleared, the attempt counter goes up by one,
 * the XP check runs with the shared xpLock, and only then are the stores opened.
 */
package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.draravo.app.groceries.validateWeek
import com.draravo.app.i18n.Strings
import com.draravo.app.profile.XpParty
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.SilentMessages

import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/** Validate the shown week; on success leave onboarding, check the XP and open
 *  the stores for the board's household, otherwise tell the user it failed. */
internal suspend fun validateAndOpenWeek(
    freshToken: suspend () -> String?,
    messages: SilentMessages,
    strings: Strings,
    board: WeekBoardRead,
    client: HttpClient,
    baseUrl: String,
    onboardingStep: MutableState<Int?>,
    firstBoard: MutableState<WeekBoardRead?>,
    attempt: MutableIntState,
    scope: CoroutineScope,
    storesBeforeList: MutableState<String?>,
    openStores: MutableState<String?>,
    xpLock: Mutex,
    localStore: LocalStore,
    myMemberId: MutableState<String?>,
    xpPartyShown: MutableState<XpParty?>,
) {
    // A null token skips the validation call and is treated like a failed validation.
    val openStoresId = freshToken()?.let {
        validateWeek(client, baseUrl, it, board.mealPlanId)
    }
    if (openStoresId == null) {
        messages.showSnackbar(strings.home.weekNotValidated)
        return
    }
    onboardingStep.value = null
    firstBoard.value = null
    // For example, an attempt count of 2 becomes 3.
    attempt.intValue = attempt.intValue + 1
    scope.checkXp(
        xpLock, freshToken, client, baseUrl, localStore, strings,
        myMemberId, xpPartyShown, false,
    )
    // storesBeforeList takes the board's household id before openStores receives the validated id.
    storesBeforeList.value = board.householdId
    openStores.value = openStoresId
}

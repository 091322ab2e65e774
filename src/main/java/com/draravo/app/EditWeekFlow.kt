package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.home.EditOutcome
import com.draravo.app.home.WeekHome
import com.draravo.app.home.editRefusedMessage
import com.draravo.app.i18n.Strings
import com.draravo.app.ui.SilentMessages

import fr.brinelia.api.models.WeekBoardRead

/**
 * Runs a week edit: fetches a fresh token, passes it to [call] and reflects the result
 * in the snackbar and in the shown boards (week home and first board).
 *
 * A missing token or a missing result counts as [EditOutcome.Failed]. Any outcome other
 * than [EditOutcome.Done] is reported through [editRefusedMessage] and leaves the boards untouched.
 */
internal suspend fun editWeekFlow(
    freshToken: suspend () -> String?,
    snackbar: SilentMessages,
    done: String,
    strings: Strings,
    call: suspend (String) -> EditOutcome?,
    weekHome: MutableState<WeekHome?>,
    firstBoard: MutableState<WeekBoardRead?>,
    weekReload: MutableState<Int>,
) {
    val token = freshToken()
    // A null token skips call entirely and is reported the same way as a failed call.
    val outcome = if (token == null) EditOutcome.Failed else (call(token) ?: EditOutcome.Failed)

    if (outcome is EditOutcome.Done) {
        // Patch the shown boards that belong to the edited meal plan.
        var home = weekHome.value
        // A board showing a different meal plan keeps its old value; only a matching plan takes
        // the returned board.
        if (home?.board?.mealPlanId == outcome.board.mealPlanId) {
            home = home?.copy(board = outcome.board)
            weekHome.value = home
        }
        var first = firstBoard.value
        if (first?.mealPlanId == outcome.board.mealPlanId) {
            first = outcome.board
            firstBoard.value = first
        }
        // Bumped on every successful edit, even when neither shown board matched, so anything
        // keyed on this counter reloads.
        weekReload.value = weekReload.value + 1
        // A warning from the server takes the place of the plain "done" message.
        snackbar.showSnackbar(outcome.board.warnings.firstOrNull() ?: done)
    } else {
        snackbar.showSnackbar(editRefusedMessage(outcome, strings))
    }
}

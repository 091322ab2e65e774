package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.HomeState
import com.draravo.app.home.ReplaceOutcome
import com.draravo.app.home.WeekHome
import com.draravo.app.home.replaceMeal
import com.draravo.app.home.replaceRefusedMessage
import com.draravo.app.i18n.Strings
import io.ktor.client.HttpClient
import kotlinx.datetime.LocalDate

/**
 * Replaces one slot's meal on the server and surfaces the result: applies the
 * updated board on success, explains the refusal otherwise.
 */
internal suspend fun replaceMealAction(
    night: LocalDate,
    lunch: Boolean,
    freshToken: suspend () -> String?,
    say: (String) -> Unit,
    strings: Strings,
    replacing: MutableState<LocalDate?>,
    replacingLunch: MutableState<Boolean>,
    client: HttpClient,
    baseUrl: String,
    planned: HomeState.WeekPlanned,
    weekHome: MutableState<WeekHome?>,
    weekReload: MutableState<Int>,
) {
    // Marks which slot is busy. This is cleared below however the server answers.
    replacing.value = night
    replacingLunch.value = lunch
    val token = freshToken()
    // A missing token and a null reply both become Failed, so there is always an outcome to
    // explain.
    val outcome = (if (token == null) null
        else replaceMeal(client, baseUrl, token, planned.mealPlanId, night, lunch))
        ?: ReplaceOutcome.Failed
    if (outcome is ReplaceOutcome.Replaced) {
        // Swap the updated board in place before the week reload.
        weekHome.value = weekHome.value?.copy(board = outcome.board)
    }
    // Cleared only after the board swap, so the slot never shows the old meal once it is no longer
    // busy.
    replacing.value = null
    if (outcome is ReplaceOutcome.Replaced) {
        // Only the first warning is shown.
        outcome.board.warnings.firstOrNull()?.let { say(it) }
        weekReload.value++
    } else {
        say(replaceRefusedMessage(outcome, strings))
    }
}

package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.home.ReplaceOutcome
import com.draravo.app.home.WeekHome
import com.draravo.app.home.WeekMeal
import com.draravo.app.home.replaceMeal
import com.draravo.app.home.replaceRefusedMessage
import com.draravo.app.home.replacedMessage
import com.draravo.app.i18n.Strings
import com.draravo.app.ui.SilentMessages

import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import kotlinx.datetime.LocalDate

/** Replaces one night's meal on the server. On success the new board is stored and the week
 *  reloaded, with a snackbar saying what changed; otherwise the refusal is shown.
 */
internal suspend fun replaceMealAndNotify(
    night: LocalDate,
    freshToken: suspend () -> String?,
    board: WeekBoardRead,
    strings: Strings,
    meal: WeekMeal,
    snackbar: SilentMessages,
    replacingNight: MutableState<LocalDate?>,
    client: HttpClient,
    baseUrl: String,
    weekHome: MutableState<WeekHome?>,
    weekReload: MutableState<Int>
) {
    replacingNight.value = night
    // A missing token counts as Failed, so it takes the refusal branch.
    val outcome = freshToken()?.let { token ->
        replaceMeal(client, baseUrl, token, board.mealPlanId, night, meal.isLunch)
    } ?: ReplaceOutcome.Failed
    // Cleared on both outcomes, once the call has returned.
    replacingNight.value = null
    if (outcome is ReplaceOutcome.Replaced) {
        // Describe what changed, read from the board before and after the replace.
        replacedMessage(board, outcome.board, night, strings, meal.isLunch)?.let {
            // Nothing is shown when replacedMessage returns null.
            snackbar.showSnackbar(it)
        }
        // Stays null when no week was loaded; the reload below still happens.
        weekHome.value = weekHome.value?.copy(board = outcome.board)
        // Raising the counter requests a fresh load of the week.
        weekReload.value++
    } else {
        snackbar.showSnackbar(replaceRefusedMessage(outcome, strings))
    }
}

/*
 * Replaces one meal on the week board for a given night and slot, through the token-free preview
 * call when previewing with stored answers, otherwise through the live server with a fresh token.
 * replacingNight marks the night busy and is cleared before any result is shown. On success a
 * replacement message is shown when one is built and the new board is stored; failures show a
 * snackbar.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.ReplaceOutcome
import com.draravo.app.home.WeekMeal
import com.draravo.app.home.replaceMeal
import com.draravo.app.home.replaceRefusedMessage
import com.draravo.app.home.replacedMessage
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.PreviewResult
import com.draravo.app.onboarding.replacePreviewMeal
import com.draravo.app.ui.SilentMessages
import fr.brinelia.api.models.WeekBoardRead
import io.ktor.client.HttpClient
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonObject

// Replaces one week meal, dispatching to the preview or the live server from the phase.
// Factored out of `App()`.
internal suspend fun replaceWeekMeal(
    night: LocalDate,
    previewing: Boolean,
    client: HttpClient,
    baseUrl: String,
    board: WeekBoardRead,
    row: WeekMeal,
    strings: Strings,
    snackbar: SilentMessages,
    freshToken: suspend () -> String?,
    replacingNight: MutableState<LocalDate?>,
    previewAnswers: MutableState<JsonObject?>,
    firstBoard: MutableState<WeekBoardRead?>,
    previewBoard: MutableState<WeekBoardRead?>,
) {
    // Set before any suspending call; each branch resets it to null once its call returns.
    replacingNight.value = night
    val answers = previewAnswers.value
    // Previewing without stored answers falls through to the live server path.
    if (previewing && answers != null) {
        // The preview runs without a token.
        val result = replacePreviewMeal(
            client, baseUrl, answers, board, night, row.isLunch, strings,
        )
        replacingNight.value = null
        when (result) {
            is PreviewResult.Done -> {
                replacedMessage(board, result.board, night, strings, lunch = row.isLunch)
                    ?.let { snackbar.showSnackbar(it) }
                firstBoard.value = result.board
                previewBoard.value = result.board
            }
            is PreviewResult.Failed -> snackbar.showSnackbar(result.message)
        }
    } else {
        val token = freshToken()
        // A null token skips the call and counts as ReplaceOutcome.Failed, so the refusal message
        // still shows.
        val outcome = token?.let {
            replaceMeal(client, baseUrl, it, board.mealPlanId, night, row.isLunch)
        } ?: ReplaceOutcome.Failed
        replacingNight.value = null
        when (outcome) {
            is ReplaceOutcome.Replaced -> {
                // A null message from comparing the old and new boards shows nothing.
                replacedMessage(board, outcome.board, night, strings, lunch = row.isLunch)
                    ?.let { snackbar.showSnackbar(it) }
                // Unlike the preview path, previewBoard is left untouched here.
                firstBoard.value = outcome.board
            }
            else -> snackbar.showSnackbar(replaceRefusedMessage(outcome, strings))
        }
    }
}

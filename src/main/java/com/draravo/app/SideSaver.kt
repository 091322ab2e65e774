/*
 * Saves a side choice through the onboarding preview when both answers and a shown board exist,
 * otherwise through the server with a fresh token. Both paths raise sideSaving before the call and
 * lower it once the call returns, before any snackbar is shown. On success the returned board goes
 * to target.onChanged and sideFor is cleared; on failure only a snackbar is shown and sideFor
 * keeps its value.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.home.SideOutcome
import com.draravo.app.home.setSide
import com.draravo.app.home.sideRefusedMessage
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.PreviewResult
import com.draravo.app.onboarding.setPreviewSide
import com.draravo.app.ui.SideTarget
import com.draravo.app.ui.SilentMessages

import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import kotlinx.serialization.json.JsonObject

/** Save a side choice for the target meal, through the preview when onboarding
 *  answers and a shown board are at hand, else on the server, then hand the
 *  board that came back to the target. */
internal suspend fun saveSideChoice(
    answers: JsonObject?,
    shown: WeekBoardRead?,
    client: HttpClient,
    baseUrl: String,
    target: SideTarget,
    key: String?,
    strings: Strings,
    messages: SilentMessages,
    freshToken: suspend () -> String?,
    sideSaving: MutableState<Boolean>,
    sideFor: MutableState<SideTarget?>,
) {
    sideSaving.value = true
    if (answers != null && shown != null) {
        val result = setPreviewSide(
            client, baseUrl, answers, shown, target.night, target.lunch, key, strings,
        )
        sideSaving.value = false
        when (result) {
            is PreviewResult.Done -> {
                target.onChanged(result.board)
                sideFor.value = null
            }

            is PreviewResult.Failed -> messages.showSnackbar(result.message)
        }
        // Stops here so a preview save never also reaches the server save below.
        return
    }
    val token = freshToken()
    // A missing token becomes SideOutcome.Failed, so it gets the same refusal snackbar as a
    // refused server save.
    val outcome = token?.let {
        setSide(client, baseUrl, it, target.mealPlanId, target.night, key, target.lunch)
    } ?: SideOutcome.Failed
    sideSaving.value = false
    if (outcome is SideOutcome.Changed) {
        target.onChanged(outcome.board)
        sideFor.value = null
        // Only the server path confirms success with a snackbar; the preview path succeeds
        // silently.
        messages.showSnackbar(strings.home.notedListFollows)
    } else {
        messages.showSnackbar(sideRefusedMessage(outcome, strings))
    }
}

/*
 * Fetches a preview of meal steps for the chosen substitutions and shows the outcome through
 * Compose state or a snackbar. A token is captured first, and the request is made only when one is
 * returned. A saved result replaces the tried choices and steps, and previewTold is shared state
 * that can only be set to true here.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.i18n.Strings
import com.draravo.app.recipe.ChoiceResult
import com.draravo.app.recipe.previewSteps
import com.draravo.app.ui.SilentMessages

import fr.brinelia.api.models.MealStepRead

import io.ktor.client.HttpClient

// Previews the steps for the wanted substitutions; the "not saved" notice is shown only once.
suspend fun showPreviewResult(
    captureToken: suspend () -> String?,
    snackbar: SilentMessages,
    s: Strings,
    httpClient: HttpClient,
    serverUrl: String,
    recipe: String,
    choices: Map<String, String>,
    tried: MutableState<Map<String, String>>,
    triedSteps: MutableState<List<MealStepRead>>,
    previewTold: MutableState<Boolean>,
) {
    val previewToken = captureToken()
    val result =
        if (previewToken != null) {
            previewSteps(httpClient, serverUrl, previewToken, recipe, choices, s)
        } else {
            // A missing token lands in the same null branch as no answer, so the user sees
            // serverNoAnswer.
            null
        }
    when (result) {
        is ChoiceResult.Saved -> {
            tried.value = result.choices
            triedSteps.value = result.steps
            // A preview with no substitutions leaves the flag unset, so the notice waits for the
            // first non-empty preview.
            if (!previewTold.value && result.choices.isNotEmpty()) {
                previewTold.value = true
                snackbar.showSnackbar(s.home.previewNotSaved)
            }
        }
        is ChoiceResult.Refused -> snackbar.showSnackbar(result.message)
        null -> snackbar.showSnackbar(s.serverNoAnswer)
    }
}

package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import com.draravo.app.recipe.ChoiceResult
import com.draravo.app.recipe.saveMealChoices
import com.draravo.app.ui.SilentMessages
import fr.brinelia.api.models.MealStepRead
import io.ktor.client.HttpClient

/** Saves the chosen meal variants, then takes the saved choices and steps and reloads the week. A refusal shows its
 * message as a snackbar and leaves the selection untouched; no answer at all shows the server-no-answer message. */
internal suspend fun saveChoicesAndNotify(
    freshToken: suspend () -> String?,
    snackbar: SilentMessages,
    strings: Strings,
    client: HttpClient,
    baseUrl: String,
    id: String,
    wanted: Map<String, String>,
    choicesState: MutableState<Map<String, String>>,
    stepsState: MutableState<List<MealStepRead>?>,
    weekReloadState: MutableState<Int>,
) {
    // No token means no request; that null result reports the server-no-answer message.
    when (val result = freshToken()?.let { token -> saveMealChoices(client, baseUrl, token, id, wanted, strings) }) {
        is ChoiceResult.Saved -> {
            // Fewer saved choices than before means some dishes went back to the original.
            val wasDropped = result.choices.size < choicesState.value.size
            // Must follow the size check above, which compares against the previous choices.
            choicesState.value = result.choices
            stepsState.value = result.steps
            // Incrementing always changes the value, so each save triggers another week reload.
            weekReloadState.value = weekReloadState.value + 1
            snackbar.showSnackbar(if (wasDropped) strings.home.originalBack else strings.home.notedListFollows)
        }
        is ChoiceResult.Refused -> snackbar.showSnackbar(result.message)
        null -> snackbar.showSnackbar(strings.serverNoAnswer)
    }
}

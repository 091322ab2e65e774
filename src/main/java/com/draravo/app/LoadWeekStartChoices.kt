package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.loadStartChoices
import com.draravo.app.ui.SilentMessages
import io.ktor.client.HttpClient
import kotlinx.datetime.LocalDate

// Loads the week-start choices for the dialog; a refusal closes it, never strands it.
// Factored out of `App()`.
internal suspend fun loadWeekStartChoices(
    freshToken: suspend () -> String?,
    snackbar: SilentMessages,
    strings: Strings,
    client: HttpClient,
    baseUrl: String,
    household: String,
    weekStartChoices: MutableState<List<LocalDate>?>,
    weekStartPage: MutableState<Boolean>,
) {
    val token = freshToken()
    // A missing token sends no request and leaves the choices null, just as a refusal does.
    weekStartChoices.value = token?.let { loadStartChoices(client, baseUrl, it, household) }
    if (weekStartChoices.value == null) {
        // A refusal closes the dialog instead of stranding it.
        weekStartPage.value = false
        snackbar.showSnackbar(strings.home.noServerConnection)
    }
}

package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.draravo.app.home.clearWeeks
import com.draravo.app.home.clearWeeksMessage
import com.draravo.app.i18n.Strings
import com.draravo.app.ui.SilentMessages

import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

/** Clears the household's weeks, then reports the cleared count on the snackbar, or the
 *  no-answer message when the server could not be reached. */
internal suspend fun clearWeeksAndNotify(
    freshToken: suspend () -> String?,
    snackbar: SilentMessages,
    strings: Strings,
    client: HttpClient,
    baseUrl: String,
    board: WeekBoardRead,
    showWeek: MutableState<Boolean>,
    attempt: MutableIntState
) {
    val cleared = freshToken()?.let { token ->
        clearWeeks(client, baseUrl, token, board.householdId)
    }
    // Only a server answer hides the week and bumps the attempt counter; otherwise both keep their
    // values.
    if (cleared != null) {
        showWeek.value = false
        attempt.intValue++
    }
    // A snackbar always appears, whether or not the clear went through.
    snackbar.showSnackbar(cleared?.let { clearWeeksMessage(it, strings) } ?: strings.serverNoAnswer)
}

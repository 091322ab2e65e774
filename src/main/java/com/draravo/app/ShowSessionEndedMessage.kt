package com.draravo.app

import com.draravo.app.i18n.Strings
import com.draravo.app.ui.SilentMessages

/**
 * Shows the session-ended message from Strings.auth.sessionEnded.
 */
internal suspend fun showSessionEndedMessage(snackbar: SilentMessages, strings: Strings) {
    // Only shows the text; this function changes no session state itself.
    snackbar.showSnackbar(strings.auth.sessionEnded)
}

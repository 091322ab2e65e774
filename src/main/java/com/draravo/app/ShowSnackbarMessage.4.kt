package com.draravo.app

import com.draravo.app.ui.SilentMessages

/**
 * Show [message] through [snackbar].
 */
internal suspend fun showSnackbarMessage(snackbar: SilentMessages, message: String) {
    // The message is passed on as given, with no lookup in strings.
    snackbar.showSnackbar(message)
}

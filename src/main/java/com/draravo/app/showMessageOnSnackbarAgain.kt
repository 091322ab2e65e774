package com.draravo.app

import com.draravo.app.ui.SilentMessages

/** Shows a message briefly. @param snackbar Where it appears; @param message What it says. */
private suspend fun showMessageOnSnackbarAgain(snackbar: SilentMessages, message: String) {
    // Same as showMessageOnSnackbar; the message passes through unchanged.
    snackbar.showSnackbar(message)
}

package com.draravo.app

import com.draravo.app.ui.SilentMessages

/** Shows a message briefly. @param snackbar Where it appears; @param message What it says. */
private suspend fun showMessageOnSnackbar(snackbar: SilentMessages, message: String) {
    // A plain pass-through: the message is shown exactly as given.
    snackbar.showSnackbar(message)
}

package com.draravo.app

import com.draravo.app.ui.SilentMessages

/** Shows the message as a snackbar. */
suspend fun showSnackbarAction(messages: SilentMessages, message: String) {
    // The message is passed on exactly as given, with no formatting here.
    messages.showSnackbar(message)
}

package com.draravo.app

import com.draravo.app.ui.SilentMessages

/**
 * Forwards the message unchanged to showSnackbar and suspends until it returns.
 */
internal suspend fun SilentMessages.showSnackbarMessage(msg: String) {
    showSnackbar(msg)
}

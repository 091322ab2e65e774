package com.draravo.app

import com.draravo.app.ui.SilentMessages

/**
 * Shows m exactly as given, with no lookup in Strings.
 */
suspend fun showSnackbarMessage(snackbar: SilentMessages, m: String) {
    snackbar.showSnackbar(m)
}

package com.draravo.app

import com.draravo.app.ui.SilentMessages

/** Shows [msg] on the silent [snackbar]. */
private suspend fun showMessage(snackbar: SilentMessages, msg: String) {
    // Suspends, so callers must already run inside a coroutine.
    snackbar.showSnackbar(msg)
}

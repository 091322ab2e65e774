package com.draravo.app

import com.draravo.app.ui.SilentMessages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launch-and-forget a snackbar message; the showing is not awaited. */
fun showSnackbarMessage(snackbar: SilentMessages, scope: CoroutineScope, message: String) {
    // Returns before the message shows; cancelling scope drops it.
    scope.launch { snackbar.showSnackbar(message) }
}

package com.draravo.app

import com.draravo.app.ui.SilentMessages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launch-and-forget a snackbar message; the showing is not awaited. */
fun showSnackbarMessage(snackbar: SilentMessages, scope: CoroutineScope, message: String) {
    // Returns before the message shows; cancelling scope drops it.
    scope.launch { snackbar.showSnackbar(message) }
}

/**
 * Show [message] through [snackbar].
 */
internal suspend fun showSnackbarMessage(snackbar: SilentMessages, message: String) {
    // The message is passed on as given, with no lookup in strings.
    snackbar.showSnackbar(message)
}

/**
 * Suspends until snackbar.showSnackbar returns; m is passed on as given.
 */
suspend fun CoroutineScope.showSnackbarMessage(
    snackbar: SilentMessages,
    m: String,
) {
    snackbar.showSnackbar(m)
}

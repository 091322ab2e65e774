package com.draravo.app

import com.draravo.app.ui.SilentMessages

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until snackbar.showSnackbar returns; m is passed on as given.
 */
suspend fun CoroutineScope.showSnackbarMessage(
    snackbar: SilentMessages,
    m: String,
) {
    snackbar.showSnackbar(m)
}

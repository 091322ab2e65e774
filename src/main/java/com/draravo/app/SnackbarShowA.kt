package com.draravo.app

import com.draravo.app.ui.SilentMessages

import kotlinx.coroutines.CoroutineScope

/** Affiche le message `m` dans la snackbar. */
class SnackbarShowA(private val snackbar: SilentMessages, private val m: String) {
    /**
     * Suspends the caller until showSnackbar returns; the message is fixed at construction.
     */
    suspend operator fun invoke(scope: CoroutineScope) { snackbar.showSnackbar(m) }
}

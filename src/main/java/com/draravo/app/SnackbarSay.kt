/*
 * Holds one message, fixed at construction, and shows it through the SilentMessages snackbar on
 * every invocation.
 */
package com.draravo.app

import com.draravo.app.ui.SilentMessages
import kotlinx.coroutines.CoroutineScope

/**
 * Affiche [message] dans [snackbar].
 */
internal class SnackbarSay(
    private val snackbar: SilentMessages,
    private val message: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        snackbar.showSnackbar(message)
    }
}

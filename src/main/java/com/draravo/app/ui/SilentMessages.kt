/*
 * Redirects snackbar requests to a replaceable callback that does nothing until it is set.
 */
package com.draravo.app.ui

/**
 * Hands every snackbar message to [onMessage] instead of showing it.
 */
class SilentMessages {
    var onMessage: (String) -> Unit = {}
    suspend fun showSnackbar(message: String) = onMessage(message)
}

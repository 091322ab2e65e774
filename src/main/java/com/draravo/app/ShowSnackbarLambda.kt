/*
 * Wraps a snackbar call on SilentMessages as a private suspending helper.
 */
package com.draravo.app

import com.draravo.app.ui.SilentMessages

private suspend fun showSnackbarLambda(
    snackbar: SilentMessages,
    msg: String,
) { snackbar.showSnackbar(msg) }

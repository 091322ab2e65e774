/*
 * Passes the message text unchanged to the given snackbar's showSnackbar, suspending while that
 * call runs.
 */
package com.draravo.app.home

import com.draravo.app.ui.SilentMessages

suspend fun showMessage(snackbar: SilentMessages, m: String) {
    snackbar.showSnackbar(m)
}

/*
 * Passes the text to SilentMessages.showSnackbar and suspends until that call returns.
 */
package com.draravo.app

import com.draravo.app.ui.SilentMessages

internal suspend fun SilentMessages.showSnackbarText(m: String) {
    showSnackbar(m)
}

/*
 * Suspends while it shows one message through SilentMessages.showSnackbar.
 */
package com.draravo.app

import com.draravo.app.ui.SilentMessages

internal suspend fun SilentMessages.showSnackbarMessage(m: String) {
    showSnackbar(m)
}

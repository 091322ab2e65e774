/*
 * Forwards text to the given SilentMessages' showSnackbar, suspending until that call returns.
 */
package com.draravo.app

import com.draravo.app.ui.SilentMessages

private suspend fun showSnackbar(messages: SilentMessages, text: String) {
    messages.showSnackbar(text)
}

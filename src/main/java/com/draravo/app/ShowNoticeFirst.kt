package com.draravo.app

import com.draravo.app.ui.SilentMessages

/** Shows one short message through the snackbar; call it from a coroutine. */
private suspend fun showNotice(messages: SilentMessages, m: String) {
    // The message text is passed on exactly as given, unchanged.
    messages.showSnackbar(m)
}

package com.draravo.app

import com.draravo.app.ui.SilentMessages

/** Shows one short message through the snackbar; call it from a coroutine. */
private suspend fun showNotice(messages: SilentMessages, m: String) {
    // Suspends the calling coroutine for as long as showSnackbar does.
    messages.showSnackbar(m)
}

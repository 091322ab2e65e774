package com.draravo.app

import com.draravo.app.ui.SilentMessages

/** Shows one short message through the snackbar; call it from a coroutine. */
private suspend fun showNotice(messages: SilentMessages, m: String) {
    // Nothing is returned; the caller cannot tell whether it was shown.
    messages.showSnackbar(m)
}

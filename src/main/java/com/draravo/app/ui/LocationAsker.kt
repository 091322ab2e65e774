package com.draravo.app.ui

/** Asks the platform for a one-shot phone position. */
internal fun interface LocationAsker {
    /** Ask for a one-shot position; [onResult] receives it, or null when none is available. */
    fun ask(onResult: (PhonePosition?) -> Unit)
}

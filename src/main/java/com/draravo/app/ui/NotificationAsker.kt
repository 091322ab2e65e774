package com.draravo.app.ui

/** Whether notifications are allowed, and a request for that permission; the callback reports the result. */
interface NotificationAsker {
    fun allowed(): Boolean
    /**
     * Reports through onResult, which receives true when the permission is granted.
     */
    fun ask(onResult: (Boolean) -> Unit)
}

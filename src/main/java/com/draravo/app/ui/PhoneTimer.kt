package com.draravo.app.ui

/**
 * Sets a real countdown timer through the phone's own clock app.
 */
interface PhoneTimer {
    /** Starts a countdown of [seconds] labelled [message]. Returns false when the request could not
     *  be handed to a clock app. */
    fun start(seconds: Int, message: String): Boolean
}

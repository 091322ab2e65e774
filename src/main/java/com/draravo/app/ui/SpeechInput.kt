/*
 * Defines starting and stopping live speech capture, with results reported through event
 * callbacks.
 */
package com.draravo.app.ui

/** Live speech recognition. */
interface SpeechInput {
    fun start(onEvent: (SpeechEvent) -> Unit)

    fun stop()
}

/*
 * Models what a speech listener reports: interim text, one final result, a refusal or a failure.
 */
package com.draravo.app.ui

/**
 * An event from the platform speech recogniser.
 */
sealed interface SpeechEvent {
    /**
     * An interim transcription.
     *
     * @property text The transcription so far.
     */
    data class Partial(val text: String) : SpeechEvent

    /**
     * The utterance was complete. `null` means nothing was heard.
     *
     * @property text The final transcription, or `null` if nothing was heard.
     */
    data class Final(val text: String?) : SpeechEvent

    /** Microphone permission was refused. */
    data object Denied : SpeechEvent
    /**
     * Recognition cannot run, either because no recogniser exists or because an error other than
     * denial, no match or timeout occurred.
     */
    data object Unavailable : SpeechEvent
}

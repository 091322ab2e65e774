/*
 * Drives the platform SpeechRecognizer and turns its callbacks into SpeechEvents. The recogniser
 * is created on the first listen and reused until destroy releases it. Each listen installs a
 * fresh listener, so only the latest caller receives events. Partial results may arrive many
 * times, but only one ending event is delivered per session.
 */
package com.draravo.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

@Suppress("OVERRIDE_DEPRECATION")
internal class SpeechHolder(private val context: Context) {
    private var recognizer: SpeechRecognizer? = null
    /**
     * Holds a callback that is waiting for a permission answer; the composable sets and clears it,
     * and nothing in this class reads it.
     */
    var pending: ((SpeechEvent) -> Unit)? = null

    fun listen(
        languageTag: String,
        onEvent: (SpeechEvent) -> Unit
    ) {
        val speech = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            recognizer = it
        }
        // Guards against the recogniser reporting both results and an error, or two errors: only
        // the first ending reaches onEvent.
        var finished = false
        fun finish(event: SpeechEvent) {
            if (!finished) {
                finished = true
                onEvent(event)
            }
        }
        speech.setRecognitionListener(object : RecognitionListener {
            override fun onPartialResults(partialResults: Bundle?) {
                best(partialResults)?.let { onEvent(SpeechEvent.Partial(it)) }
            }
            override fun onResults(results: Bundle?) = finish(SpeechEvent.Final(best(results)))
            override fun onError(error: Int) = finish(
                when (error) {
                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> SpeechEvent.Denied
                    // Silence, or speech with no recognisable words, counts as an empty utterance
                    // rather than a failure.
                    SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> SpeechEvent.Final(null)
                    else -> SpeechEvent.Unavailable
                }
            )
            override fun onReadyForSpeech(params: Bundle?) = Unit
            override fun onBeginningOfSpeech() = Unit
            override fun onRmsChanged(rmsdB: Float) = Unit
            override fun onBufferReceived(buffer: ByteArray?) = Unit
            override fun onEndOfSpeech() = Unit
            override fun onEvent(eventType: Int, params: Bundle?) = Unit
        })
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
            putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true)
        }
        speech.startListening(intent)
    }

    /**
     * Asks the recogniser to end the session, and results still arrive through the listener;
     * before the first listen there is no recogniser, so this does nothing.
     */
    fun stop() = recognizer?.stopListening() ?: Unit

    fun destroy() {
        recognizer?.destroy()
        recognizer = null
    }

    /**
     * Takes the top hypothesis and treats a missing bundle, an empty list or blank text as nothing
     * heard; for example, a list holding only " " gives null.
     */
    private fun best(bundle: Bundle?): String? = bundle
        ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        ?.firstOrNull()
        ?.takeIf { it.isNotBlank() }
}

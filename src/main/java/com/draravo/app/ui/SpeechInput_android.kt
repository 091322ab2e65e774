/*
 * Builds a Compose-scoped SpeechInput that checks recogniser availability and microphone
 * permission before listening. When permission is missing, the callback is parked on the holder
 * and the system dialog is launched. The dialog result then either starts listening or reports
 * Denied. The holder is destroyed when it leaves the composition.
 */
package com.draravo.app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.speech.SpeechRecognizer
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberSpeechInput(languageTag: String): SpeechInput {
    val context = LocalContext.current
    // The application context keeps the long-lived recogniser from holding on to an activity.
    val holder = remember { SpeechHolder(context.applicationContext) }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        holder.pending?.let { callback ->
            holder.pending = null
            if (granted) holder.listen(languageTag, callback) else callback(SpeechEvent.Denied)
        }
    }

    DisposableEffect(holder) {
        onDispose { holder.destroy() }
    }

    // The object is rebuilt when the language changes, so new sessions use the current tag while
    // the holder survives.
    return remember(launcher, languageTag) {
        object : SpeechInput {
            override fun start(onEvent: (SpeechEvent) -> Unit) {
                if (!SpeechRecognizer.isRecognitionAvailable(context)) {
                    onEvent(SpeechEvent.Unavailable)
                    return
                }
                val granted = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
                if (granted) {
                    holder.listen(languageTag, onEvent)
                } else {
                    // Only one callback is parked at a time, so a second start before the answer
                    // replaces the first.
                    holder.pending = onEvent
                    launcher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }

            override fun stop() = holder.stop()
        }
    }
}

/*
 * Adds the Box's window position to each local pointer position so that the shared MascotTouch
 * receives window coordinates. That one remembered instance is then handed to the content through
 * LocalMascotTouch.
 */
package com.draravo.app.mascot

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow

/**
 * This fallback is a separate instance from the one MascotStage feeds.
 */
val LocalMascotTouch: ProvidableCompositionLocal<MascotTouch> =
    staticCompositionLocalOf { MascotTouch() }

/**
 * Enveloppe la page entière : capture le pointer à la racine en passe
 * `Initial` (avant que les enfants ne consomment l'événement) et expose un
 * `MascotTouch` dans le CompositionLocal. Le contenu est rendu via
 * `MascotRuntime`.
 */
@Composable
fun MascotStage(content: @Composable () -> Unit) {
    val touch = remember { MascotTouch() }
    // For example, a Box at (0, 80) and a touch at local (10, 10) yield (10, 90) in the window.
    val windowOffset = remember { androidx.compose.runtime.mutableStateOf(Offset.Zero) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { windowOffset.value = it.positionInWindow() }
            .pointerInput(touch) {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent(PointerEventPass.Initial)
                        // Only the first pressed pointer is tracked. When all fingers lift this
                        // gives null, which clears finger.
                        val pointer = event.changes.firstOrNull { it.pressed }
                        touch.finger = pointer?.let { windowOffset.value + it.position }
                        event.changes.forEach { change ->
                            if (change.changedToDownIgnoreConsumed()) {
                                // tryEmit never suspends, and its result is ignored, so a tap is
                                // lost once the 8-slot buffer is full.
                                touch.taps.tryEmit(windowOffset.value + change.position)
                            }
                        }
                    }
                }
            },
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalMascotTouch provides touch) {
            MascotRuntime(content)
        }
    }
}

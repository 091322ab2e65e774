package com.draravo.app.mascot

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Toucher courant (`finger`, en coordonnées fenêtre, null si aucun doigt
 * posé) et flux des appuis (`taps`), alimentés par `MascotStage`.
 */
class MascotTouch {
    var finger: Offset? by mutableStateOf(null)
    /**
     * No replay: taps emitted while nobody collects are lost.
     */
    val taps: MutableSharedFlow<Offset> = MutableSharedFlow(extraBufferCapacity = 8)
}

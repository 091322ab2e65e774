/*
 * Picks the artwork for a mascot state from MascotArt, builds its description from the current
 * texts, and draws its image inside LiveMascot, which receives the same state and description.
 */
package com.draravo.app.mascot

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.draravo.app.ui.texts
import org.jetbrains.compose.resources.painterResource

/**
 * Shows the artwork for [state] inside [LiveMascot].
 */
@Composable
fun Mascot(state: MascotState, modifier: Modifier = Modifier) {
    val strings = texts
    // A state missing from the catalogue falls back to the HAPPY artwork.
    val artwork = MascotArt.artworkFor(state)
    // This is computed once so LiveMascot and the Image read the same text.
    val description = artwork.description(strings)

    LiveMascot(state, description, modifier) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The artwork's own scale and alignment position the drawable within the full-size
            // box.
            Image(
                painter = painterResource(artwork.resource),
                contentDescription = description,
                modifier = Modifier.fillMaxSize(),
                alignment = artwork.alignment,
                contentScale = artwork.contentScale,
            )
        }
    }
}

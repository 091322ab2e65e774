package com.draravo.app.mascot

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import com.draravo.app.i18n.Strings
import org.jetbrains.compose.resources.DrawableResource

/**
 * One state's picture.
 *
 * How the drawable is scaled and aligned is stored with the art itself rather than passed in by
 * callers. [ContentScale.Fit] and [Alignment.Center] are the defaults.
 */
data class MascotArtwork(
    val resource: DrawableResource,
    val contentScale: ContentScale = ContentScale.Fit,
    /** Where the drawable is placed inside the slot. */
    val alignment: Alignment = Alignment.Center,
    /** Used as the image's content description. */
    val description: (Strings) -> String,
)

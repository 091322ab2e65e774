package com.draravo.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale

/**
 * Loads the photo for a path. The default resolves to null, so callers fall
 * back to their own rendering.
 */
internal val LocalPhotoLoader = staticCompositionLocalOf<suspend (String) -> ImageBitmap?> { { null } }

/** Non-suspending peek; used to seed state so an already-available photo paints frame one. */
internal val LocalPhotoPeek = staticCompositionLocalOf<(String) -> ImageBitmap?> { { null } }

/**
 * Paints [path]'s photo, cropped and filled by default. Until it loads — and
 * whenever it fails — it shows [fallback].
 *
 * [onLoaded] fires each time the loader returns a photo for [path].
 */
@Composable
fun RemotePhoto(
    path: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    onLoaded: () -> Unit = {},
    fallback: @Composable () -> Unit,
) {
    val loader = LocalPhotoLoader.current
    val peek = LocalPhotoPeek.current
    // Keyed on path so a new path drops the old photo and reseeds from peek, letting a cached
    // photo skip the fallback.
    var bitmap by remember(path) { mutableStateOf(path?.let(peek)) }
    // A path change cancels the running load before starting the next.
    LaunchedEffect(path) {
        // Replaces any peeked photo, so a null from the loader falls back even after a peek hit.
        bitmap = path?.let { loader(it) }
        // Fires once per completed load, including when the effect reruns for the same path.
        if (bitmap != null) onLoaded()
    }
    Box(modifier) {
        val b = bitmap
        if (b != null) {
            Image(
                bitmap = b,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
                colorFilter = colorFilter,
            )
        } else {
            fallback()
        }
    }
}

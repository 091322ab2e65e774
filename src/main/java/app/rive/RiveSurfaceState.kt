/*
 * Holds Compose snapshot state for one canvas surface, so readers of the surface, size, texture
 * view or focus flag recompose when these change; only entryDirection is a plain field.
 */
package app.rive

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import app.rive.core.RiveSurface

internal class RiveSurfaceState {
    var surface by mutableStateOf<RiveSurface?>(null)

    /**
     * Starts at 0 until a size is set, as height does.
     */
    var width by mutableIntStateOf(0)

    var height by mutableIntStateOf(0)

    var textureView by mutableStateOf<RiveTextureView?>(null)

    var focused by mutableStateOf(false)

    /**
     * Each state object creates and keeps its own requester.
     */
    val focusRequester = FocusRequester()

    /** Direction of the focus move that entered the canvas, if any. */
    var entryDirection: FocusDirection? = null
}

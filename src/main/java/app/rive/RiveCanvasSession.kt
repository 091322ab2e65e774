package app.rive

import app.rive.core.FrameTicker

/** Runs the first frame immediately with a frame time of 0, then delegates to this ticker. */
internal fun FrameTicker.withImmediateFirstFrame(): FrameTicker {
    // Shared by every call on the returned ticker, so only its first withFrame call skips waiting.
    var drawn = false

    return object : FrameTicker {
        override suspend fun withFrame(action: (frameTimeNanos: Long) -> Unit) {
            if (drawn) this@withImmediateFirstFrame.withFrame(action) else {
                drawn = true
                action(0L)
            }
        }
    }
}

package com.draravo.app.stores

import androidx.compose.foundation.ScrollState

/** Smooth scroll back to the top. */
public suspend fun scrollToTop(scroll: ScrollState) {
    // Suspends until the animation finishes or the coroutine is cancelled.
    scroll.animateScrollTo(0)
}

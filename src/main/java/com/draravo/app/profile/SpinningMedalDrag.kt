package com.draravo.app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class SpinningMedalDrag(
    private val angle: Animatable<Float, AnimationVector1D>,
    private val delta: Float,
) {
    /** Turns the disc at once by a share of the drag delta, so it follows the finger. */
    suspend fun nudge() {
        // snapTo stops any running fling, so a new drag takes over; a delta of 50 turns 30.
        angle.snapTo(angle.value + delta * DRAG_RESPONSE)
    }

    private companion object {
        const val DRAG_RESPONSE = 0.6f
    }
}

package com.draravo.app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.spring
import kotlin.math.round

/**
 * Releases a spinning medal: the disc tumbles on from the release velocity until it
 * slows down, then springs to the nearest whole turn.
 */
internal class SpinningMedalFling(
    private val angle: Animatable<Float, AnimationVector1D>,
    private val velocity: Float,
) {
    suspend fun fling() {
        // Suspends until the tumble slows to rest, so the spring starts from where it stopped; a
        // release velocity of 1000 starts it at 600.
        angle.animateDecay(
            velocity * TUMBLE_RESPONSE,
            exponentialDecay(frictionMultiplier = TUMBLE_FRICTION),
        )
        // Settle on the closest multiple of 360 degrees.
        angle.animateTo(
            round(angle.value / 360f) * 360f,
            spring(dampingRatio = 0.6f, stiffness = 120f),
        )
    }

    private companion object {
        const val TUMBLE_RESPONSE = 0.6f
        const val TUMBLE_FRICTION = 1.6f
    }
}

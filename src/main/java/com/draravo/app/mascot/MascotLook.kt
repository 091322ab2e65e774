package com.draravo.app.mascot

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The offset a mascot looks towards: the direction of ([dx], [dy]), scaled by its distance up to
 * [reach] (at least 1), so its length is at most 1. Distances below 1 give no offset.
 */
fun mascotLook(dx: Float, dy: Float, reach: Float): Pair<Float, Float> {
    val d = sqrt(dx * dx + dy * dy)
    // Also keeps the later divisions by d away from zero.
    if (d < 1f) return 0f to 0f
    // For example, d = 5 and reach = 10 give a pull of 0.5. Beyond reach, pull stays at 1.
    val pull = min(d, reach.coerceAtLeast(1f)) / reach.coerceAtLeast(1f)
    return dx / d * pull to dy / d * pull
}

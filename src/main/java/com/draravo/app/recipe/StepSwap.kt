package com.draravo.app.recipe

/**
 * A step swap: [from] is replaced by [to], with an optional core temperature. [rewritten] is an
 * extra flag on the swap, `false` by default.
 */
data class StepSwap(
    val from: String,
    val to: String,
    val coreTemp: String?,
    val rewritten: Boolean = false,
)

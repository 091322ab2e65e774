package com.draravo.app.recipe

/**
 * A row joined with the swaps that target it: everything needed to draw one step.
 */
data class StepView(
    val row: StepRow,
    val swaps: List<StepSwap>,
)

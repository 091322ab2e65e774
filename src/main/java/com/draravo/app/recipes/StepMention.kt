/*
 * Pairs an ingredient id with start and end positions.
 */
package com.draravo.app.recipes

data class StepMention(
    val start: Int,
    val end: Int,
    val ingredientId: String,
)

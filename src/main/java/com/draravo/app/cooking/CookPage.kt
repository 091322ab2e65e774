/*
 * Bundles one cooking step with its ingredient cards and an optional side string.
 */
package com.draravo.app.cooking

data class CookPage(
    val step: CookStep,
    val ingredients: List<StepIngredientCard>,
    val side: String?,
)

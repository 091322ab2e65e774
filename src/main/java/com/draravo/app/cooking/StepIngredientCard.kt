/*
 * Display data for one ingredient: name, quantity text and optional icon URL.
 */
package com.draravo.app.cooking

data class StepIngredientCard(
    val name: String,
    val quantity: String,
    val iconUrl: String?,
)

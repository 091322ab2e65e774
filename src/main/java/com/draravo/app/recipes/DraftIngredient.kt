package com.draravo.app.recipes

/** An ingredient row of a recipe draft. */
data class DraftIngredient(
    val pick: IngredientPick,
    val quantity: String,
    val unit: String,
)

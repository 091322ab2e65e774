package com.draravo.app.recipe

/** One ingredient, as shown to the reader: quantity, name and whether it is optional. */
data class IngredientCard(
    val quantity: String,
    val name: String,
    val optional: Boolean,
)

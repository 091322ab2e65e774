package com.draravo.app.groceries

/** One aisle's worth of rows to list. */
data class AisleBlock(
    val code: String,
    val name: String,
    val countLabel: String,
    val rows: List<GroceryRow>,
)

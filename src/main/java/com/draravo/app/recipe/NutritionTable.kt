package com.draravo.app.recipe

/** A dish's nutrition table: the portion column's header, whether a per-100 g column is shown, and its rows. */
data class NutritionTable(
    val portionHeader: String,
    val hasPer100g: Boolean,
    val rows: List<NutritionRow>,
)

package com.draravo.app.groceries

/** The three groups of nutrient rows */
data class NutrientTable(
    val defects: List<NutrientLine>,
    val qualities: List<NutrientLine>,
    val unrated: List<NutrientLine>,
)

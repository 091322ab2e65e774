package com.draravo.app.recipe

/**
 * One nutrition value, per 100g (if known) and per portion.
 */
data class NutritionRow(val label: String, val per100g: String?, val perPortion: String)

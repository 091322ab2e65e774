package com.draravo.app.recipe

/** One instruction step, with the ingredients it actually uses. */
data class StepRow(val number: Int, val text: String, val ingredients: List<StepIngredient>)

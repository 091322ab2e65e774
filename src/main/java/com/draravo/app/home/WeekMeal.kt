package com.draravo.app.home

import kotlinx.datetime.LocalDate

/** Un repas du Week. */
data class WeekMeal(
    val slot: String,
    val title: String,
    val details: String,
    val recipeId: String,
    val servings: Int,
    val imageUrl: String?,
    val cooked: Boolean,
    val mealPlanRecipeId: String? = null,
    val night: LocalDate? = null,
    val canReplace: Boolean = false,
    val side: String? = null,
    val canChangeSide: Boolean = false,
    val isLunch: Boolean = false,
)

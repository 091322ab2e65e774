package com.draravo.app.home

import kotlinx.datetime.LocalDate

/** A meal plan recipe id with its meal date, if any. */
data class MealLink(
    val mealPlanRecipeId: String,
    val date: LocalDate?,
)

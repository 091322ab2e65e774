package com.draravo.app.onboarding

import kotlinx.datetime.LocalDate

/**
 * A row of the onboarding menu preview. [imageUrl] may be null; [canReplace] and
 * [canChangeSide] tell which actions the row offers.
 */
data class MenuRow(
    val day: String,
    val slot: String,
    val title: String,
    val details: String,
    val recipeId: String,
    val servings: Int,
    val imageUrl: String? = null,
    val mealPlanRecipeId: String? = null,
    val night: LocalDate? = null,
    val canReplace: Boolean = false,
    val side: String? = null,
    val canChangeSide: Boolean = false,
    val isLunch: Boolean = false,
    val plannedServings: Int? = null,
)

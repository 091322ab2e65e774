package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One meal of a member's nutrition day; a meal without an id cannot be opened.
 */
@Serializable
data class MemberNutritionDayMeal(
    @SerialName("meal_id") val mealId: String? = null,
)

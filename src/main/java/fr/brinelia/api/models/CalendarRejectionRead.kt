/*
 * Serializable link between one rejected meal plan recipe id and its rejection reason.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalendarRejectionRead(
    @SerialName("meal_plan_recipe_id")
    val mealPlanRecipeId: String,
    val reason: CalendarRejectionReason,
)

/*
 * Serializable record of two string ids, a meal plan status and an optional XP count, each bound
 * to a snake_case JSON key.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent xp_awarded key decodes as 0, but an explicit null stays null.
 */
@Serializable
data class ValidatePlanRead (
    @SerialName("grocery_list_id")
    val groceryListId: String,
    @SerialName("meal_plan_id")
    val mealPlanId: String,
    /**
    * Lifecycle state of the meal plan.
    */
    @Serializable(with = MealPlanStatusSerializer::class)
    val status: MealPlanStatus,
    @SerialName("xp_awarded")
    val xpAwarded: Int? = 0
)

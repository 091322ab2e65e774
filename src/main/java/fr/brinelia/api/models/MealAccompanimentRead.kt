/*
 * Serializable read model pairing an optional accompaniment with its ingredient lines, steps and
 * servings, keyed by a meal plan recipe id sent as "meal_plan_recipe_id".
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MealAccompanimentRead(
    val accompaniment: AccompanimentRead?,
    val ingredients: List<AccompanimentLineRead>,
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String,
    val servings: Int,
    val steps: List<AccompanimentStepRead>,
)

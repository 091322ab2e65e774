/*
 * Pairs a meal plan recipe id with its optional substitution choices, where a missing choices
 * field decodes as null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MealSubstitutionsPut(
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String,
    @SerialName("choices") val choices: List<SubstitutionChoice>? = null,
)

/*
 * Serializable read model tying substitution choices and ingredients to one meal plan recipe;
 * steps default to null when absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

public data class MealSubstitutionsRead (

    val choices: List<SubstitutionChoiceRead> ,

    val ingredients: List<MealIngredientRead> ,

    @SerialName(value = "meal_plan_recipe_id")
    val mealPlanRecipeId: String,

    val steps: List<MealStepRead>? = null

)

package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A single swipe on a recipe. */
@Serializable
data class SwipeCreate(
    @SerialName("member_id") val memberId: String,
    @SerialName("recipe_id") val recipeId: String,
    @Serializable(with = SwipeVerdictSerializer::class) val verdict: SwipeVerdict,
    @SerialName("dislike_reason") val dislikeReason: String? = null,
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String? = null,
)

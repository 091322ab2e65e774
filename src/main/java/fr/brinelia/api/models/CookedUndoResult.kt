/*
 * Carries a deserialized payload whose snake_case JSON keys map to camelCase properties; an absent
 * level key becomes 1.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CookedUndoResult(
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String,
    @SerialName("streak_current") val streakCurrent: Int,
    @SerialName("xp_removed") val xpRemoved: Int,
    @SerialName("xp_total") val xpTotal: Int,
    val level: Int? = 1,
)

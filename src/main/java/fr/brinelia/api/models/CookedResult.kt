/*
 * Maps a JSON object with snake_case keys onto Kotlin properties through kotlinx.serialization,
 * with each @SerialName giving the key for its property.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first eight properties have no defaults, so decoding fails if any of those keys is missing.
 * The later ones take their defaults when absent, but an explicit JSON null still decodes as null
 * rather than as the default.
 */
@Serializable
data class CookedResult(
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String,
    @SerialName("nutrition_logged") val nutritionLogged: Boolean,
    @SerialName("recipe_id") val recipeId: String,
    @SerialName("servings_cooked") val servingsCooked: Int,
    @SerialName("streak_current") val streakCurrent: Int,
    @SerialName("title_fr") val titleFr: String,
    @SerialName("xp_awarded") val xpAwarded: Int,
    @SerialName("xp_total") val xpTotal: Int,
    @SerialName("guests_logged") val guestsLogged: Int? = 0,
    @SerialName("leftover_id") val leftoverId: String? = null,
    @SerialName("level") val level: Int? = 1,
    @SerialName("levels_gained") val levelsGained: Int? = 0,
    @SerialName("new_rank_code") val newRankCode: String? = null,
    @SerialName("pantry_to_check") val pantryToCheck: List<String>? = null,
    @SerialName("title_en") val titleEn: String? = null,
    @SerialName("xp_lines") val xpLines: List<XpLineRead>? = null,
)

package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One meal lined up in a slot.
 */
@Serializable
data class SlotMealRead(
    @SerialName("calories_per_serving") val caloriesPerServing: Double?,
    @SerialName("estimated_cost_eur") val estimatedCostEur: Double?,
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String,
    @SerialName("recipe_id") val recipeId: String,
    @SerialName("title_fr") val titleFr: String,
    @SerialName("total_time_minutes") val totalTimeMinutes: Int,
    @SerialName("accompaniment") val accompaniment: AccompanimentRead? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("incompatible") val incompatible: Boolean? = false,
    @SerialName("is_cooked") val isCooked: Boolean? = false,
    @SerialName("leftover_id") val leftoverId: String? = null,
    @SerialName("loved_by_me") val lovedByMe: Boolean? = false,
    @SerialName("missing_count") val missingCount: Int? = null,
    @SerialName("protein_g_per_serving") val proteinGPerServing: Double? = null,
    @SerialName("title_en") val titleEn: String? = null,
)

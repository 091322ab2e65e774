/*
 * Holds one cooked-meal record decoded with kotlinx.serialization from snake_case JSON keys,
 * linking a date and meal slot to a meal-plan recipe entry and its recipe.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Image URL and English title default to null, so input without those keys still decodes; every
 * other field is required.
 */
@Serializable
data class CookedMealRead(
    val date: LocalDate,
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String,
    @SerialName("meal_slot") val mealSlot: String,
    @SerialName("recipe_id") val recipeId: String,
    @SerialName("title_fr") val titleFr: String,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("title_en") val titleEn: String? = null,
)

/*
 * Maps one nutrition entry's snake_case JSON keys to Kotlin properties, reading the meal type
 * through a custom serializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings each key without a default must be present, even if null; only
 * ingredient_count may be left out.
 */
@Serializable
data class NutritionEntryRead(
    val calories: Double?,
    @SerialName("carbs_g") val carbsG: Double?,
    @SerialName("fat_g") val fatG: Double?,
    @SerialName("fiber_g") val fiberG: Double?,
    val id: String,
    @SerialName("meal_type")
    @Serializable(with = JournalMealTypeSerializer::class)
    val mealType: JournalMealType?,
    @SerialName("protein_g") val proteinG: Double?,
    @SerialName("recipe_id") val recipeId: String?,
    @SerialName("recipe_title") val recipeTitle: String?,
    @SerialName("ingredient_count") val ingredientCount: Int? = null,
)

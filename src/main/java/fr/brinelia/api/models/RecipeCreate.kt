/*
 * Models the request body for creating a recipe: only the household id and French title are
 * required, and every other field is nullable and has a default. SerialName maps properties to
 * snake_case JSON keys, and custom serializers encode difficulty and meal role.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Omitting an argument uses its default, such as 20 cook minutes or 4 servings, while passing null
 * explicitly replaces that default.
 */
@Serializable
data class RecipeCreate(
    @SerialName("household_id") val householdId: String,
    @SerialName("title_fr") val titleFr: String,
    @SerialName("cook_time_minutes") val cookTimeMinutes: Int? = 20,
    @SerialName("cuisine_id") val cuisineId: String? = null,
    @SerialName("description_fr") val descriptionFr: String? = null,
    @Serializable(with = RecipeDifficultySerializer::class) val difficulty: RecipeDifficulty? = null,
    @SerialName("estimated_cost_eur") val estimatedCostEur: Double? = null,
    val ingredients: List<RecipeIngredientWrite>? = null,
    @SerialName("is_public") val isPublic: Boolean? = false,
    @SerialName("main_protein_id") val mainProteinId: String? = null,
    @SerialName("meal_role") @Serializable(with = MealRoleSerializer::class) val mealRole: MealRole? = null,
    @SerialName("prep_time_minutes") val prepTimeMinutes: Int? = 10,
    @SerialName("rest_time_minutes") val restTimeMinutes: Int? = 0,
    val servings: Int? = 4,
    val steps: List<RecipeStepWrite>? = null,
)

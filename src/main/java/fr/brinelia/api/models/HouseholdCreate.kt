/*
 * Describes the serializable request body for creating a household, with snake_case JSON keys.
 * Only the owner display name is required. The other fields fall back to null or to preset values,
 * such as French language, Paris timezone, a 0–30 minute cook time and "Mon foyer".
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A preset default applies only when a key is absent on decode. An explicit JSON null still
 * decodes to null, because every optional property is nullable.
 */
@Serializable
data class HouseholdCreate(
    @SerialName("owner_display_name") val ownerDisplayName: String,
    @SerialName("budget_per_week_eur") val budgetPerWeekEur: Double? = null,
    @SerialName("cooking_level") @Serializable(with = CookingLevelSerializer::class) val cookingLevel: CookingLevel? = null,
    @SerialName("default_servings") val defaultServings: Int? = null,
    val language: String? = "fr",
    @SerialName("max_cook_time_minutes") val maxCookTimeMinutes: Int? = 30,
    @SerialName("min_cook_time_minutes") val minCookTimeMinutes: Int? = 0,
    val name: String? = "Mon foyer",
    @SerialName("recipe_style") @Serializable(with = RecipeStyleSerializer::class) val recipeStyle: RecipeStyle? = null,
    val timezone: String? = "Europe/Paris",
)

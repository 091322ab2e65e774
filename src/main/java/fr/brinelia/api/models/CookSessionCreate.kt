/*
 * Holds the fields for a new cook session, mapped to snake_case JSON keys through
 * kotlinx.serialization.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Only the host household, scheduled time and French title have no defaults; when decoding, any
 * other key that is left out takes its default, which is null, or 4 for servings.
 */
@Serializable
data class CookSessionCreate(
    @SerialName("host_household_id") val hostHouseholdId: String,
    @SerialName("scheduled_for") val scheduledFor: Instant,
    @SerialName("title_fr") val titleFr: String,
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String? = null,
    @SerialName("notes_fr") val notesFr: String? = null,
    @SerialName("recipe_id") val recipeId: String? = null,
    @SerialName("servings") val servings: Int? = 4,
)

/*
 * Describes a cook session decoded from JSON, mapping each snake_case key to a Kotlin property;
 * the status goes through the serializer attached to CookSessionStatus.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Only mealPlanRecipeId has a default, null, so a payload may omit that key and still decode;
 * participants holds nested ParticipantRead objects.
 */
@Serializable
data class CookSessionRead(
    @SerialName(value = "host_household_id") val hostHouseholdId: String,
    @SerialName(value = "id") val id: String,
    @SerialName(value = "notes_fr") val notesFr: String?,
    @SerialName(value = "participants") val participants: List<ParticipantRead>,
    @SerialName(value = "recipe_id") val recipeId: String?,
    @SerialName(value = "scheduled_for") val scheduledFor: Instant,
    @SerialName(value = "servings") val servings: Int,
    @SerialName(value = "status") val status: CookSessionStatus,
    @SerialName(value = "title_fr") val titleFr: String,
    @SerialName(value = "meal_plan_recipe_id") val mealPlanRecipeId: String? = null,
)

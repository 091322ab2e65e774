/*
 * Maps the JSON payload for a meal photo, as the API returns it, onto a Kotlin data class using
 * kotlinx.serialization, tying snake_case keys to camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable properties have no default values, so kotlinx.serialization still expects their keys in
 * the payload unless the Json instance is configured otherwise. The status field is decoded
 * through MealPhotoStatusSerializer rather than a generated serializer.
 */
@Serializable
data class MealPhotoRead(
    @SerialName("accepted") val accepted: Boolean,
    @SerialName("calories_range") val caloriesRange: List<Double>?,
    @SerialName("carbs_g") val carbsG: Double?,
    @SerialName("confidence") val confidence: Double?,
    @SerialName("detected_foods") val detectedFoods: List<DetectedFoodRead>?,
    @SerialName("estimated_calories") val estimatedCalories: Double?,
    @SerialName("fat_g") val fatG: Double?,
    @SerialName("id") val id: String,
    @SerialName("image_url") val imageUrl: String?,
    @SerialName("is_approximate") val isApproximate: Boolean,
    @SerialName("member_id") val memberId: String,
    @SerialName("protein_g") val proteinG: Double?,
    @SerialName("status") @Serializable(with = MealPhotoStatusSerializer::class) val status: MealPhotoStatus,
)

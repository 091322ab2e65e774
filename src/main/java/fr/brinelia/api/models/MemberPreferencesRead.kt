/*
 * Models a member's food preference record for kotlinx.serialization, mapping snake_case JSON keys
 * onto camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last two lists default to null, so decoding still works when their keys are absent;
 * every other key is required, and a missing one makes decoding fail.
 */
@Serializable
data class MemberPreferencesRead(
    @SerialName("allergies") val allergies: List<AllergyRead>,
    @SerialName("banned_ingredients") val bannedIngredients: List<BannedIngredientRead>,
    @SerialName("cuisines") val cuisines: List<CuisineRead>,
    @SerialName("diets") val diets: List<DietRead>,
    @SerialName("disliked_ingredients") val dislikedIngredients: List<DislikedIngredientRead>,
    @SerialName("display_name") val displayName: String,
    @SerialName("goals") val goals: GoalsRead,
    @SerialName("member_id") val memberId: String,
    @SerialName("banned_families") val bannedFamilies: List<IngredientFamilyRead>? = null,
    @SerialName("liked_ingredients") val likedIngredients: List<LikedIngredientRead>? = null,
)

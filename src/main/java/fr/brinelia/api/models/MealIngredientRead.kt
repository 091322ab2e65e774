/*
 * Holds one meal ingredient decoded from snake_case JSON keys through kotlinx.serialization.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name_en may be omitted from input; quantity and unit must appear, though possibly as null.
 */
@Serializable
data class MealIngredientRead(
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("is_optional") val isOptional: Boolean,
    @SerialName("name_fr") val nameFr: String,
    val quantity: Double?,
    val unit: String?,
    @SerialName("name_en") val nameEn: String? = null,
)

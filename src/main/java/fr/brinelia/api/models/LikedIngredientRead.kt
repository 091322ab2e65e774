/*
 * Liked-ingredient record read from JSON with snake_case keys; only name_en may be absent, and
 * then it decodes to null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikedIngredientRead(
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("name_fr") val nameFr: String,
    @SerialName("name_en") val nameEn: String? = null,
)

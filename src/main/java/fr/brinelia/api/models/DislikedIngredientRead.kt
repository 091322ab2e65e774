/*
 * Maps a snake_case JSON ingredient record to its id, French name and optional English name.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DislikedIngredientRead(
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("name_fr") val nameFr: String,
    @SerialName("name_en") val nameEn: String? = null,
)

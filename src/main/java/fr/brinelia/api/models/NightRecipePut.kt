/*
 * JSON object holding one recipe identifier under the key recipe_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NightRecipePut(
    @SerialName("recipe_id") val recipeId: String,
)

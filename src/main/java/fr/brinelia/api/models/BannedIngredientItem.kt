/*
 * Describes a banned ingredient keyed by ingredient_id; only that field is required, and
 * whole_group defaults to false.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannedIngredientItem(
    @SerialName("ingredient_id") val ingredientId: String,
    val reason: String? = null,
    @SerialName("whole_group") val wholeGroup: Boolean? = false,
)

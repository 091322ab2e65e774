/*
 * Request body that carries ingredient ids under the ingredient_ids key, where the list may be
 * null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DislikedIngredientsPut(
    @SerialName("ingredient_ids") val ingredientIds: List<String>? = null,
)

/*
 * Serializable body holding a nullable list of ingredient ids under the JSON key ingredient_ids.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikedIngredientsPut(@SerialName("ingredient_ids") val ingredientIds: List<String>? = null)

/*
 * Serializable read model for a banned ingredient that maps snake_case JSON keys to camelCase
 * properties; ingredient_id, name_fr and reason have no defaults, while the other three fall back
 * when absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannedIngredientRead(
    @SerialName(value = "ingredient_id") val ingredientId: String,
    @SerialName(value = "name_fr") val nameFr: String,
    val reason: String?,
    @SerialName(value = "group_size") val groupSize: Int? = null,
    @SerialName(value = "name_en") val nameEn: String? = null,
    @SerialName(value = "whole_group") val wholeGroup: Boolean? = false,
)

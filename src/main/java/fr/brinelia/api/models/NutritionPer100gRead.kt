/*
 * Holds nutrition values per 100 grams, serialized with kotlinx.serialization; SerialName maps the
 * snake_case JSON keys to the camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so a JSON null for any nutrient decodes as null.
 */
@Serializable
data class NutritionPer100gRead(
    val calories: Double?,
    @SerialName("carbs_g") val carbsG: Double?,
    @SerialName("fat_g") val fatG: Double?,
    @SerialName("fiber_g") val fiberG: Double?,
    @SerialName("protein_g") val proteinG: Double?,
    @SerialName("saturated_fat_g") val saturatedFatG: Double?,
    @SerialName("sodium_mg") val sodiumMg: Double?,
    @SerialName("sugars_g") val sugarsG: Double?,
)

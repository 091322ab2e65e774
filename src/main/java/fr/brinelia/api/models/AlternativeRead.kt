/*
 * Serializable product alternative record; the JSON keys image_url and nutrition_score map onto
 * camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AlternativeRead(val barcode: String, val brand: String?, @SerialName("image_url") val imageUrl: String?, val name: String, @SerialName("nutrition_score") val nutritionScore: Double)

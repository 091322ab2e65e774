/*
 * Holds one ingredient line of an accompaniment, mapping snake_case JSON keys to properties
 * through kotlinx.serialization.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings the quantity and unit keys must be present, though they may be null,
 * while icon_url and name_en may be omitted.
 */
@Serializable
data class AccompanimentLineRead(
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("name_fr")       val nameFr: String,
    val quantity: Double?,
    val unit: String?,
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("name_en")  val nameEn: String? = null,
)

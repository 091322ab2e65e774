package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One detected food item. */
@Serializable
data class DetectedFoodRead(
    @SerialName("name_fr") val nameFr: String,
    val grams: Double? = null,
)

package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Un accompagnement proposé.
 */
@Serializable
data class AccompanimentOptionRead(
    @SerialName("calories_per_serving") val caloriesPerServing: Double?,
    @SerialName("extra_minutes") val extraMinutes: Int,
    val factor: Double,
    val key: String,
    @SerialName("name_fr") val nameFr: String,
    @SerialName("serving_phrase_fr") val servingPhraseFr: String,
    val suggested: Boolean,
    @SerialName("name_en") val nameEn: String? = null,
    @SerialName("serving_phrase_en") val servingPhraseEn: String? = null,
)

/*
 * Holds one ordered instruction step decoded from snake_case JSON, with French text and optional
 * English text.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing instruction_en decodes as null, while every other field must be present.
 */
@Serializable
data class MealStepRead(
    @SerialName("banner_line_keys") val bannerLineKeys: List<String>,
    @SerialName("instruction_fr") val instructionFr: String,
    @SerialName("order") val order: Int,
    @SerialName("instruction_en") val instructionEn: String? = null,
)

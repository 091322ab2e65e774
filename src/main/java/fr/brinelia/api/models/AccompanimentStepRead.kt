/*
 * Serializable record for one numbered step, holding a French instruction, an optional English one
 * and a nullable duration under snake_case JSON keys.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccompanimentStepRead(
    @SerialName("duration_minutes") val durationMinutes: Int?,
    @SerialName("instruction_fr") val instructionFr: String,
    @SerialName("position") val position: AccompanimentStepPosition,
    @SerialName("instruction_en") val instructionEn: String? = null,
)

/*
 * Serializable payload for writing one recipe step, with snake_case JSON keys; durationMinutes
 * becomes null when absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecipeStepWrite(
  @SerialName("instruction_fr") val instructionFr: String,
  val order: Int,
  @SerialName("duration_minutes") val durationMinutes: Int? = null,
)

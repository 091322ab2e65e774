/*
 * Holds one recipe step as read through kotlinx.serialization, with a French instruction and an
 * order number required and every other detail optional.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps each snake_case JSON key to its property; keys absent from the input fall back
 * to null, while a missing instruction_fr or order makes decoding throw.
 */
@Serializable
data class RecipeStepRead(
    @SerialName("instruction_fr") val instructionFr: String,
    @SerialName("order") val order: Int,
    @SerialName("cooking_method_codes") val cookingMethodCodes: List<String>? = null,
    @SerialName("duration_minutes") val durationMinutes: Int? = null,
    @SerialName("ingredient_line_keys") val ingredientLineKeys: List<String>? = null,
    @SerialName("instruction_en") val instructionEn: String? = null,
    @SerialName("parallel_group") val parallelGroup: String? = null,
    @SerialName("temperature_c") val temperatureC: Int? = null,
    @SerialName("timer_minutes") val timerMinutes: Int? = null,
    @SerialName("utensil_codes") val utensilCodes: List<String>? = null,
)

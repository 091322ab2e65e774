/*
 * Converts RecipeNutritionGoal to and from a plain string, using the String serializer's
 * descriptor and codec. Reading uses the value field to find the entry, and writing emits that
 * same field.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecipeNutritionGoalSerializer : KSerializer<RecipeNutritionGoal> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): RecipeNutritionGoal {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // The comparison is case-sensitive. An unknown or differently cased string such as
        // "Balanced" falls back to unknown_default_open_api, so new server values do not break
        // decoding.
        return RecipeNutritionGoal.entries.firstOrNull { it.value == decodedValue }
            ?: RecipeNutritionGoal.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: RecipeNutritionGoal) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Writes MealSlot as its value string and maps incoming strings back by exact match.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MealSlotSerializer : KSerializer<MealSlot> {
    /**
     * The String descriptor makes formats treat the field as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): MealSlot {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Unmatched text, including "Lunch" with a capital, becomes unknown_default_open_api, so
        // unrecognised values do not raise an error.
        return MealSlot.entries.find { it.value == value } ?: MealSlot.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: MealSlot) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

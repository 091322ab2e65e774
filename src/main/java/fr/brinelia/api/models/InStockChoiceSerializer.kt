/*
 * Converts InStockChoice to and from its plain string form: encoding writes the constant's value,
 * and decoding reads a string and looks up the constant with that value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object InStockChoiceSerializer : KSerializer<InStockChoice> {
    /**
     * Reusing the String descriptor makes formats see this enum as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: InStockChoice) = encoder.encodeSerializableValue(String.serializer(), value.value)

    // Unrecognised values map to unknown_default_open_api
    override fun deserialize(decoder: Decoder): InStockChoice {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching here is exact and case-sensitive, so "Skip" falls back, unlike the lowercased
        // comparison in InStockChoice.decode.
        return InStockChoice.values().firstOrNull { it.value == value } ?: InStockChoice.unknown_default_open_api
    }
}

/*
 * Writes VarietyLevel as a bare string and reads it back, mapping unknown text to the fallback
 * entry instead of throwing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object VarietyLevelSerializer : KSerializer<VarietyLevel> {
    /**
     * Reusing the string descriptor makes formats treat the field as a primitive string.
     */
    override val descriptor: SerialDescriptor =
        String.serializer().descriptor

    override fun deserialize(decoder: Decoder): VarietyLevel {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Exact, case-sensitive match: "curious" decodes to curious, but "Curious" falls back to
        // unknown_default_open_api, unlike VarietyLevel.decode.
        return VarietyLevel.values().firstOrNull { it.value == value }
            ?: VarietyLevel.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: VarietyLevel) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

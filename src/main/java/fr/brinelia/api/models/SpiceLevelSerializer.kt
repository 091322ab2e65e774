/*
 * Writes SpiceLevel as its plain string value and reads it back by exact match, so unrecognized
 * strings become unknown_default_open_api rather than throwing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SpiceLevelSerializer : KSerializer<SpiceLevel> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun serialize(encoder: Encoder, value: SpiceLevel) = encoder.encodeSerializableValue(String.serializer(), value.value)
    override fun deserialize(decoder: Decoder): SpiceLevel {
        val STR = decoder.decodeSerializableValue(String.serializer())
        // Comparison is case-sensitive: "Hot" maps to unknown_default_open_api, unlike the
        // companion's decode.
        return SpiceLevel.entries.firstOrNull { it.value == STR } ?: SpiceLevel.unknown_default_open_api
    }
}

/*
 * Converts Sex to and from its plain string value, and decodes any unrecognized string to a
 * fallback entry instead of failing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SexSerializer : KSerializer<Sex> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): Sex {
        val value = decoder.decodeSerializableValue(String.serializer())
        // The match is exact and case-sensitive, so "Female" yields unknown_default_open_api,
        // unlike the case-insensitive Sex.decode.
        return Sex.entries.firstOrNull { it.value == value } ?: Sex.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: Sex) {
        // Serialize the enum value as a plain string, not via enum-class lookup.
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

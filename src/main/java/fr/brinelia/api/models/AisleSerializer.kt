/*
 * Serializes Aisle as a plain string: encoding writes the constant's value, and decoding maps the
 * string back to a constant by exact match.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object AisleSerializer : KSerializer<Aisle> {
    public override val descriptor: SerialDescriptor = String.serializer().descriptor
    public override fun serialize(encoder: Encoder, `value`: Aisle) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
    public override fun deserialize(decoder: Decoder): Aisle {
        val incoming = decoder.decodeSerializableValue(String.serializer())
        // Matching is case-sensitive, so "Boucherie" or an unlisted string decodes to
        // unknown_default_open_api instead of failing.
        return Aisle.entries.firstOrNull { it -> it.value == incoming } ?: Aisle.unknown_default_open_api
    }
}

/*
 * Converts XpEventType to and from a plain string, writing each entry's value and reading it back
 * by exact match.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object XpEventTypeSerializer : KSerializer<XpEventType> {
    /**
     * Reusing the String descriptor makes the enum appear as a primitive string in the format.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): XpEventType {
        val str = decoder.decodeSerializableValue(String.serializer())
        // Matching is case-sensitive, so "Cook" or any unlisted type falls back to
        // unknown_default_open_api instead of throwing.
        return XpEventType.entries.firstOrNull { it.value == str }
            ?: XpEventType.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: XpEventType) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

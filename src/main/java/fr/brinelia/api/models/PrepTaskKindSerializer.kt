/*
 * Converts PrepTaskKind to and from a plain JSON string by each entry's value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes PrepTaskKind as its plain string value; an unknown string becomes
 * unknown_default_open_api instead of failing.
 */
object PrepTaskKindSerializer : KSerializer<PrepTaskKind> {
    /**
     * String's descriptor makes the enum a primitive string in the format.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): PrepTaskKind {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Entries are compared in order; a string with no matching value, such as "x", falls back
        // to unknown_default_open_api.
        return PrepTaskKind.entries.firstOrNull { it.value == value } ?: PrepTaskKind.unknown_default_open_api
    }

    /**
     * Emits the entry's value, so an unknown sent back is "unknown_default_open_api" rather than
     * the original text.
     */
    override fun serialize(encoder: Encoder, value: PrepTaskKind) = encoder.encodeSerializableValue(String.serializer(), value.value)
}

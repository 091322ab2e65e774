/*
 * Converts InvitationStatus to and from a plain string for kotlinx.serialization. serialize writes
 * the entry's value, and deserialize reads a string and returns the first entry whose value equals
 * it exactly.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * InvitationStatus serializer/deserializer
 */
object InvitationStatusSerializer : KSerializer<InvitationStatus> {
    /**
     * Reusing the String descriptor makes formats treat this type as a primitive string, which
     * matches what serialize writes.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    // Unrecognised values fall back to unknown_default_open_api
    override fun deserialize(decoder: Decoder): InvitationStatus {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching is case-sensitive, so a value that differs only in letter case finds no entry.
        return InvitationStatus.entries.firstOrNull { it.value == value } ?: InvitationStatus.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: InvitationStatus) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

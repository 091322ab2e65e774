/*
 * Converts ParticipantRole to and from its plain string value, so roles appear in JSON as strings
 * such as "host".
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ParticipantRoleSerializer : KSerializer<ParticipantRole> {
    /**
     * Reusing the String descriptor makes formats treat a role as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    // Unknown values fall back to unknown_default_open_api
    override fun deserialize(decoder: Decoder): ParticipantRole {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive, so "Host" becomes unknown_default_open_api, unlike
        // the lowercasing decode helper.
        return ParticipantRole.entries
            .find { it.value == value }
            ?: ParticipantRole.unknown_default_open_api
    }

    /**
     * Writes the entry's value, so guest is written as "guest".
     */
    override fun serialize(encoder: Encoder, value: ParticipantRole) = encoder.encodeSerializableValue(String.serializer(), value.value)
}

/*
 * Encodes PersonalScoreStatus as its value string rather than its constant name, and decodes that
 * string back to the enum.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PersonalScoreStatusSerializer : KSerializer<PersonalScoreStatus> {
    /**
     * Reusing String's descriptor makes formats treat this enum as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): PersonalScoreStatus {
        val value = decoder.decodeSerializableValue(String.serializer())
        // The match is exact and case-sensitive, and any other string yields
        // unknown_default_open_api instead of an error.
        return PersonalScoreStatus.entries.firstOrNull { it.value == value }
            ?: PersonalScoreStatus.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: PersonalScoreStatus) =
        encoder.encodeSerializableValue(String.serializer(), value.value)
}

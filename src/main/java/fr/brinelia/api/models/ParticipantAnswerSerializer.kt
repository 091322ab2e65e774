/*
 * Writes ParticipantAnswer to and reads it from a plain string, using each entry's value. The enum
 * therefore appears on the wire as a primitive string rather than a structure.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ParticipantAnswerSerializer : KSerializer<ParticipantAnswer> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ParticipantAnswer) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    /**
     * Unlike decode, matching here is exact and case-sensitive. Any unknown string, such as
     * "Accepted", becomes unknown_default_open_api instead of raising an error.
     */
    override fun deserialize(decoder: Decoder): ParticipantAnswer = decoder.decodeSerializableValue(
        String.serializer()
    ).let { value -> ParticipantAnswer.values().firstOrNull { it.value == value } ?: ParticipantAnswer.unknown_default_open_api }
}

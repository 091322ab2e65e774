/*
 * Converts ParticipantDecision to and from a bare string built from each entry's value. The
 * descriptor is borrowed from String, so formats treat the field as a primitive string.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ParticipantDecisionSerializer : KSerializer<ParticipantDecision> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ParticipantDecision) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    /**
     * Only an exact, case-sensitive match succeeds. Other strings, including "DECLINED", fall back
     * to unknown_default_open_api rather than failing deserialization.
     */
    override fun deserialize(decoder: Decoder): ParticipantDecision = decoder.decodeSerializableValue(
        String.serializer()
    ).let { value -> ParticipantDecision.values().firstOrNull { it.value == value } ?: ParticipantDecision.unknown_default_open_api }
}

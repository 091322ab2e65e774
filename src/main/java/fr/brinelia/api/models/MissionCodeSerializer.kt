/*
 * Converts MissionCode to and from a bare string, writing each code's value and reading it back
 * only by exact, case-sensitive match.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MissionCodeSerializer : KSerializer<MissionCode> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: MissionCode) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    override fun deserialize(decoder: Decoder): MissionCode {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // An unrecognised string, such as "Cook_3", yields unknown_default_open_api rather than a
        // decoding error.
        return MissionCode.entries.firstOrNull { it.value == raw } ?: MissionCode.unknown_default_open_api
    }
}

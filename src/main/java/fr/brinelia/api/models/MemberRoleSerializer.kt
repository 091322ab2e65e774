/*
 * Maps MemberRole to and from a bare string, reusing the String descriptor so the enum is encoded
 * as a primitive value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MemberRoleSerializer : KSerializer<MemberRole> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): MemberRole {
        val valueOf = decoder.decodeSerializableValue(String.serializer())
        // Exact, case-sensitive match on value; unmatched strings such as "Owner" fall back to
        // unknown_default_open_api instead of failing.
        return MemberRole.entries.firstOrNull {
            valueOf == it.value
        } ?: MemberRole.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: MemberRole) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

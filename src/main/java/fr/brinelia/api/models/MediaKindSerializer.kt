/*
 * Encodes MediaKind as a bare JSON string and decodes it back by exact match on the value field.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MediaKindSerializer : KSerializer<MediaKind> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): MediaKind {
        val string = decoder.decodeSerializableValue(String.serializer())
        // Unlike MediaKind.decode, matching here is case-sensitive and never yields null: "AVATAR"
        // becomes unknown_default_open_api.
        return MediaKind.entries.find { it.value == string }
            ?: MediaKind.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: MediaKind) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

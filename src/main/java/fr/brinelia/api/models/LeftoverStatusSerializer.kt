/*
 * Writes LeftoverStatus as a bare string holding its value, and reads it back by matching that
 * string against the entries.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LeftoverStatusSerializer : KSerializer<LeftoverStatus> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): LeftoverStatus {
        val string = decoder.decodeSerializableValue(String.serializer())
        // The match is exact and case-sensitive, so "Eaten" or any unlisted string becomes
        // unknown_default_open_api instead of failing deserialization.
        return LeftoverStatus.entries.firstOrNull { it.value == string } ?: LeftoverStatus.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: LeftoverStatus) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Maps DeliveryDateSource to and from a plain string using each constant's value, reusing the
 * String descriptor so the field appears as an ordinary string.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeliveryDateSourceSerializer : KSerializer<DeliveryDateSource> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): DeliveryDateSource {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive, unlike the enum's decode, so "USER" yields
        // unknown_default_open_api instead of throwing.
        return DeliveryDateSource.entries.firstOrNull { it.value == value }
            ?: DeliveryDateSource.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: DeliveryDateSource) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

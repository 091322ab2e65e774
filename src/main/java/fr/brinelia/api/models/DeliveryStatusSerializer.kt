/*
 * Encodes DeliveryStatus as its plain string value and decodes it by exact, case-sensitive match,
 * so the descriptor is the one for String.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeliveryStatusSerializer : KSerializer<DeliveryStatus> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): DeliveryStatus {
        val value = decoder.decodeSerializableValue(String.serializer())

        // Unmatched strings, such as "Received" or "late", become unknown_default_open_api instead
        // of failing decoding.
        return DeliveryStatus.values().firstOrNull { it.value == value } ?: DeliveryStatus.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: DeliveryStatus) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

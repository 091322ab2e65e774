/*
 * Encodes ProductEventName as its plain value string and decodes by exact, case-sensitive match,
 * mapping any unrecognised string to unknown_default_open_api so decoding does not throw.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ProductEventNameSerializer : KSerializer<ProductEventName> {
    /**
     * Reusing the String descriptor makes the enum appear to formats as a primitive string.
     */
    override val descriptor: SerialDescriptor =
        String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ProductEventName) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    override fun deserialize(decoder: Decoder): ProductEventName {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        return ProductEventName.values().find { it.value == decodedValue }
            ?: ProductEventName.unknown_default_open_api
    }
}

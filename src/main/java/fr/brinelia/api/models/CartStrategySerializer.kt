/*
 * Maps CartStrategy to and from a bare string: serialize writes the value string, and deserialize
 * looks up the string it reads.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CartStrategySerializer : KSerializer<CartStrategy> {

    /**
     * Reuses String's descriptor, so the value is a plain string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: CartStrategy) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    // Values not known to this client fall back to unknown_default_open_api.
    override fun deserialize(decoder: Decoder): CartStrategy {
        val decoded = decoder.decodeSerializableValue(String.serializer())
        // Exact, case-sensitive match, unlike CartStrategy.decode: "API" falls back rather than
        // giving api.
        return CartStrategy.values().find { it.value == decoded } ?: CartStrategy.unknown_default_open_api
    }
}

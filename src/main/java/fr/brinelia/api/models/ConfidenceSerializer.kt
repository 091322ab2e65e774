/*
 * Maps Confidence to and from a bare string: serialize writes the value string, and deserialize
 * looks up the string it reads.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ConfidenceSerializer : KSerializer<Confidence> {

    /**
     * Reuses String's descriptor, so the value is a plain string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Confidence) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    // Values not known to this client fall back to unknown_default_open_api.
    override fun deserialize(decoder: Decoder): Confidence {
        val decoded = decoder.decodeSerializableValue(String.serializer())
        // Exact, case-sensitive match, unlike Confidence.decode: "High" falls back rather than
        // giving high.
        return Confidence.values().find { it.value == decoded } ?: Confidence.unknown_default_open_api
    }
}

/*
 * Encodes AccompanimentStepPosition as a plain string of its value text, and maps unrecognized
 * strings to the fallback constant when decoding.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccompanimentStepPositionSerializer : KSerializer<AccompanimentStepPosition> {
    override val descriptor: SerialDescriptor
        get() = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): AccompanimentStepPosition {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching is case-sensitive, so "START" decodes to unknown_default_open_api rather than
        // start.
        return AccompanimentStepPosition.values().find { it.value == value } ?: AccompanimentStepPosition.unknown_default_open_api
    }

    /**
     * The fallback constant is written out as its own literal value.
     */
    override fun serialize(encoder: Encoder, value: AccompanimentStepPosition) {
        encoder.encodeSerializableValue(String.serializer(), "${value.value}")
    }
}

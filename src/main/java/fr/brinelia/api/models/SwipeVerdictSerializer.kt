/*
 * Writes a SwipeVerdict as its plain string value and reads it back, presenting it to the format
 * as an ordinary String.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object SwipeVerdictSerializer : KSerializer<SwipeVerdict> {

    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): SwipeVerdict {
        val v = decoder.decodeSerializableValue(String.serializer())
        // The match is exact and case-sensitive, unlike SwipeVerdict.decode. Any other string,
        // such as "Loved", becomes unknown_default_open_api instead of failing.
        return SwipeVerdict.entries.firstOrNull { it.value == v } ?: SwipeVerdict.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: SwipeVerdict) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Writes an ErrorCode as its bare wire string and reads strings back, mapping any string it does
 * not recognise to the fallback entry.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ErrorCodeSerializer : KSerializer<ErrorCode>{

    /**
     * Reusing the String descriptor makes the code appear as a plain JSON string, not an object.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ErrorCode){
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
    override fun deserialize(decoder: Decoder): ErrorCode {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive: "RATE_LIMITED" gives RATE_LIMITED, but
        // "rate_limited" falls back to unknown_default_open_api.
        return ErrorCode.entries.find { it.value == decodedValue } ?: ErrorCode.unknown_default_open_api
    }
}

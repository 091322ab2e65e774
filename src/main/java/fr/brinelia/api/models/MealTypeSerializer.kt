/*
 * Converts MealType to and from a bare JSON string, matching on each entry's value field rather
 * than its name.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MealTypeSerializer : KSerializer<MealType> {
    /**
     * Reusing the String descriptor makes the wire form a plain string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): MealType {
        val string = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive, so an unrecognised string such as "BRUNCH" decodes
        // to unknown_default_open_api instead of throwing.
        return MealType.entries.find { it.value == string }
            ?: MealType.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: MealType) {
        // The fallback entry serializes back as its own value string.
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

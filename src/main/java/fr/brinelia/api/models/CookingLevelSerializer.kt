/*
 * Writes CookingLevel as a plain JSON string of its value and reads a string back to the entry
 * whose value matches exactly, case-sensitively.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CookingLevelSerializer : KSerializer<CookingLevel> {

    override val descriptor: SerialDescriptor = String.Companion.serializer().descriptor

    override fun deserialize(decoder: Decoder): CookingLevel {
        val value = decoder.decodeSerializableValue(String.Companion.serializer())
        // An unmatched string, such as "expert" or "Beginner", yields unknown_default_open_api
        // rather than throwing.
        return CookingLevel.entries.find { it.value == value } ?: CookingLevel.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: CookingLevel) {
        encoder.encodeSerializableValue(String.Companion.serializer(), value.value)
    }
}

/*
 * Writes BadgeCode as its value string and reads a string back by exact, case-sensitive match.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BadgeCodeSerializer : KSerializer<BadgeCode> {
    override val descriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): BadgeCode {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())

        // "STREAK_7" ends up as unknown_default_open_api here rather than throwing, while
        // BadgeCode.decode would return streak_7.
        return BadgeCode.entries.firstOrNull { it.value == decodedValue } ?: BadgeCode.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: BadgeCode) {
        return encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

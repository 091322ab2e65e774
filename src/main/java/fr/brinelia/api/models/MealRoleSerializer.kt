/*
 * Serializes MealRole as its bare value string and reads it back by exact, case-sensitive match.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MealRoleSerializer : KSerializer<MealRole> {
    /**
     * Reusing the String descriptor makes formats treat this enum as a plain string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): MealRole {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Unknown or differently cased input, such as "Main", falls back to
        // unknown_default_open_api instead of throwing.
        return MealRole.entries.find { it.value == value } ?: MealRole.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: MealRole) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

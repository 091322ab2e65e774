/*
 * Converts AssistantLanguage to and from a plain JSON string using each entry's value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AssistantLanguageSerializer : KSerializer<AssistantLanguage> {
    /**
     * Reusing the String descriptor makes the enum appear as an ordinary string value.
     */
    override val descriptor: SerialDescriptor =
        String.serializer().descriptor

    override fun deserialize(decoder: Decoder): AssistantLanguage {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive, so "FR" or an unlisted code becomes
        // unknown_default_open_api instead of throwing.
        return AssistantLanguage.entries.firstOrNull { it.value == decodedValue } ?: AssistantLanguage.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: AssistantLanguage) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Maps RecipeSourceType to and from a plain string using the String serializer's descriptor and
 * codec. The value field supplies the text on both the read and write paths.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecipeSourceTypeSerializer : KSerializer<RecipeSourceType> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): RecipeSourceType {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // This lookup is case-sensitive and exact. Unlisted or differently cased text, such as
        // "Imported", yields unknown_default_open_api rather than failing decoding.
        return RecipeSourceType.entries.firstOrNull { it.value == decodedValue }
            ?: RecipeSourceType.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: RecipeSourceType) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

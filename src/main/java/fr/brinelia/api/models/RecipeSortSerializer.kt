/*
 * Encodes RecipeSort as a plain string through the String serializer and reuses its descriptor.
 * Both reading and writing key on the enum's value field.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecipeSortSerializer : KSerializer<RecipeSort> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): RecipeSort {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // The lookup is exact. For example, "favorites" matches nothing and decodes to
        // unknown_default_open_api instead of raising an error.
        return RecipeSort.entries.firstOrNull { it.value == decodedValue }
            ?: RecipeSort.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: RecipeSort) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

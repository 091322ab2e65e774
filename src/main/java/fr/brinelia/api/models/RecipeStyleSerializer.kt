/*
 * Converts RecipeStyle to and from a plain string, writing the entry's value and, on read, finding
 * the entry with exactly that value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object RecipeStyleSerializer : KSerializer<RecipeStyle> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): RecipeStyle {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // The match is case-sensitive, unlike RecipeStyle.decode, so "Simple" becomes
        // unknown_default_open_api; no input string makes this throw.
        return RecipeStyle.entries.find { it.value == decodedValue } ?: RecipeStyle.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: RecipeStyle) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

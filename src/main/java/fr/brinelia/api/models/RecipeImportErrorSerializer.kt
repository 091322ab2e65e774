/*
 * Maps RecipeImportError to and from a plain JSON string, using each entry's value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecipeImportErrorSerializer : KSerializer<RecipeImportError> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): RecipeImportError {
        val s = decoder.decodeSerializableValue(String.serializer())
        // Matching here is exact and case-sensitive, and an unrecognised code such as "quota"
        // becomes unknown_default_open_api instead of throwing, so new codes don't break decoding.
        return RecipeImportError.entries.firstOrNull { it.value == s } ?: RecipeImportError.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: RecipeImportError) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Converts RecipeVisibility to and from a plain string, writing each entry's value and, on read,
 * mapping any string without an exact match to unknown_default_open_api.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object RecipeVisibilitySerializer : KSerializer<RecipeVisibility> {
    /**
     * Using String's descriptor tells formats that this type is encoded as a plain string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): RecipeVisibility {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        return RecipeVisibility.entries.find { it.value == decodedValue } ?: RecipeVisibility.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: RecipeVisibility) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Converts RecipeCuisineGroup to and from its plain string value, falling back to
 * unknown_default_open_api for any string it does not recognize.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer

internal object RecipeCuisineGroupSerializer : KSerializer<RecipeCuisineGroup> {
    /**
     * Reusing the String descriptor makes the enum appear to formats as a primitive string.
     */
    override val descriptor = String.Companion.serializer().descriptor
    override fun deserialize(decoder: Decoder): RecipeCuisineGroup {
        val decodedValue = decoder.decodeSerializableValue(String.Companion.serializer())
        return RecipeCuisineGroup.entries.firstOrNull {
            it.value == decodedValue
        } ?: RecipeCuisineGroup.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: RecipeCuisineGroup) {
        encoder.encodeSerializableValue(String.Companion.serializer(), value.value)
    }
}

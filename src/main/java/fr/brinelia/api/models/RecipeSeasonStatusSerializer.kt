/*
 * Serializes RecipeSeasonStatus as a bare string by delegating to the String serializer and
 * borrowing its descriptor. The value field is the only text read or written.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecipeSeasonStatusSerializer : KSerializer<RecipeSeasonStatus> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): RecipeSeasonStatus {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // Only an exact, case-sensitive match on value counts. Anything else, including
        // "In_Season", decodes to unknown_default_open_api, whereas RecipeSeasonStatus.decode
        // would accept it.
        return RecipeSeasonStatus.entries.firstOrNull { it.value == decodedValue }
            ?: RecipeSeasonStatus.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: RecipeSeasonStatus) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

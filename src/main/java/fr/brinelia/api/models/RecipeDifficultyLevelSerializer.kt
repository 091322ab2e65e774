/*
 * Reads and writes RecipeDifficultyLevel as its plain string value, decoding any unrecognized
 * string to unknown_default_open_api rather than throwing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer

internal object RecipeDifficultyLevelSerializer : KSerializer<RecipeDifficultyLevel> {
    override val descriptor = String.Companion.serializer().descriptor
    override fun deserialize(decoder: Decoder): RecipeDifficultyLevel {
        val decodedValue = decoder.decodeSerializableValue(String.Companion.serializer())
        // The comparison is exact, so "Easy" or "medium" decode to the catch-all rather than
        // raising an error.
        return RecipeDifficultyLevel.entries.firstOrNull {
            it.value == decodedValue
        } ?: RecipeDifficultyLevel.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: RecipeDifficultyLevel) {
        encoder.encodeSerializableValue(String.Companion.serializer(), value.value)
    }
}

/*
 * Reads and writes RecipeDifficulty as its plain string value, with unknown strings decoding to
 * unknown_default_open_api.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer

internal object RecipeDifficultySerializer : KSerializer<RecipeDifficulty> {
    override val descriptor = String.Companion.serializer().descriptor
    override fun deserialize(decoder: Decoder): RecipeDifficulty {
        val decodedValue = decoder.decodeSerializableValue(String.Companion.serializer())
        // The first entry whose value matches exactly wins, so "very_hard" gives very_hard, but
        // "VERY_HARD" or "intermediate" gives the catch-all.
        return RecipeDifficulty.entries.firstOrNull {
            it.value == decodedValue
        } ?: RecipeDifficulty.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: RecipeDifficulty) {
        encoder.encodeSerializableValue(String.Companion.serializer(), value.value)
    }
}

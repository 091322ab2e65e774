package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecipeDifficultySerializer : KSerializer<RecipeDifficulty> {
    /**
     * Described as a plain string, since values travel as their string form.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): RecipeDifficulty {
        val decoded = decoder.decodeSerializableValue(String.serializer())
        // Exact, case-sensitive match on the wire string; any unrecognised value decodes to
        // unknown_default_open_api instead of throwing.
        return RecipeDifficulty.entries.firstOrNull { it.value == decoded } ?: return RecipeDifficulty.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: RecipeDifficulty) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 *
 * Serializes and deserializes [NutriScoreGrade] to and from a [String].
 * If the value is invalid and cannot be deserialized,
 * [NutriScoreGrade.unknown_default_open_api] is used instead.
 */
object NutriScoreGradeSerializer : KSerializer<NutriScoreGrade> {
    /**
     * Reuses the String descriptor, so a grade appears as a plain string in the serial format.
     */
    override val descriptor: SerialDescriptor = String.Companion.serializer().descriptor

    override fun deserialize(decoder: Decoder): NutriScoreGrade {
        val value = decoder.decodeSerializableValue(String.Companion.serializer())
        // Exact, case-sensitive match, unlike decode: "A" becomes unknown_default_open_api.
        return NutriScoreGrade.entries.firstOrNull { it.value == value }
            ?: NutriScoreGrade.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: NutriScoreGrade) {
        // Writes value rather than the entry name, so the fallback is sent as its literal text.
        encoder.encodeSerializableValue(String.Companion.serializer(), value.value)
    }
}

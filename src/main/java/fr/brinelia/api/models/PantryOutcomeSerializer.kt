/*
 * Converts PantryOutcome to and from a plain string, reusing the String serializer's descriptor so
 * the enum appears as a primitive string value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [PantryOutcome] as its string value; unknown values decode to
 * [PantryOutcome.unknown_default_open_api].
 */
object PantryOutcomeSerializer : KSerializer<PantryOutcome> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): PantryOutcome {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // The match is exact and case-sensitive, unlike PantryOutcome.decode, so "Eaten" matches
        // nothing and falls back.
        val targetValue =
            PantryOutcome.entries.firstOrNull { it.value == decodedValue }

        // The fallback means unrecognised strings decode without throwing.
        return targetValue ?: PantryOutcome.unknown_default_open_api
    }

    /**
     * Writes the value, so unknown_default_open_api is written as that literal string.
     */
    override fun serialize(encoder: Encoder, value: PantryOutcome) = encoder.encodeSerializableValue(String.serializer(), value.value)
}

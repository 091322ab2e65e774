/*
 * Converts JournalMealType to and from its value string for kotlinx.serialization, as named in the
 * enum's @Serializable annotation. serialize writes value, and deserialize returns the first entry
 * whose value matches exactly.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * JournalMealType serializer/deserializer
 */
object JournalMealTypeSerializer : KSerializer<JournalMealType> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    // Unrecognised values fall back to unknown_default_open_api
    override fun deserialize(decoder: Decoder): JournalMealType {
        val value = decoder.decodeSerializableValue(String.serializer())
        // The match is case-sensitive, unlike JournalMealType.decode, so "Lunch" gives
        // unknown_default_open_api instead of lunch.
        return JournalMealType.entries.firstOrNull { it.value == value } ?: JournalMealType.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: JournalMealType) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Converts RecipeBudget to and from a bare string holding the entry's value, so the entry reads as
 * a plain string in serialized form; any unmatched string decodes to unknown_default_open_api
 * instead of failing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecipeBudgetSerializer : KSerializer<RecipeBudget> {
    override val descriptor: SerialDescriptor =
        String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: RecipeBudget) =
        encoder.encodeSerializableValue(String.serializer(), value.value)

    override fun deserialize(decoder: Decoder): RecipeBudget {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // The match is exact and case-sensitive, unlike RecipeBudget.decode, so "Low" falls back
        // to unknown_default_open_api.
        return RecipeBudget.entries.firstOrNull { it.value == decodedValue } ?: RecipeBudget.unknown_default_open_api
    }
}

/*
 * Reads and writes RecipeMealFilter as a plain string, reusing the String serializer's descriptor
 * so formats treat the enum as a string primitive. Both directions go through the enum's value
 * field.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecipeMealFilterSerializer : KSerializer<RecipeMealFilter> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): RecipeMealFilter {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())
        // Matching here is exact and case-sensitive, unlike RecipeMealFilter.decode. "Lunch" or
        // any unlisted text becomes unknown_default_open_api rather than throwing.
        return RecipeMealFilter.entries.firstOrNull { it.value == decodedValue }
            ?: RecipeMealFilter.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: RecipeMealFilter) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Writes a DietTag as a plain JSON string holding its value and reads such strings back, reusing
 * the String descriptor so the tag appears as a string.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DietTagSerializer : KSerializer<DietTag> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): DietTag {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Exact, case-sensitive match: "Vegan" or any unlisted value becomes
        // unknown_default_open_api instead of failing.
        return DietTag.entries.firstOrNull { it -> it.value == value } ?: DietTag.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: DietTag) = encoder.encodeSerializableValue(String.serializer(), value.value)
}

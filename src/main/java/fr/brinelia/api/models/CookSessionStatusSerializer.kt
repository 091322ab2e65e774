/*
 * Writes CookSessionStatus as a bare string from each entry's value, and reads it back without
 * ever failing on unmatched text.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CookSessionStatusSerializer : KSerializer<CookSessionStatus> {
    /**
     * Reusing the String descriptor makes formats treat the status as a primitive string.
     */
    override val descriptor: SerialDescriptor =
        String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: CookSessionStatus) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    override fun deserialize(decoder: Decoder): CookSessionStatus {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive, unlike CookSessionStatus.decode: "Cooked" or
        // "draft" both yield unknown_default_open_api.
        return CookSessionStatus.entries.firstOrNull { it.value == value }
            ?: CookSessionStatus.unknown_default_open_api
    }
}

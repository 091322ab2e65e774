/*
 * Encodes SubstitutionOrigin as its string value and decodes by exact match, turning any unlisted
 * origin string into unknown_default_open_api instead of throwing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SubstitutionOriginSerializer : KSerializer<SubstitutionOrigin> {
    /**
     * Reusing String's descriptor makes formats treat this enum as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun serialize(encoder: Encoder, value: SubstitutionOrigin) = encoder.encodeSerializableValue(String.serializer(), value.value)

    // Unknown values fall back to 'unknown_default_open_api'.
    override fun deserialize(decoder: Decoder): SubstitutionOrigin {
        val scalar = decoder.decodeSerializableValue(String.serializer())
        // For example, "RECIPE" and "manual" both decode to unknown_default_open_api, because the
        // comparison is exact and case-sensitive.
        return SubstitutionOrigin.entries.find { it.value == scalar } ?: SubstitutionOrigin.unknown_default_open_api
    }
}

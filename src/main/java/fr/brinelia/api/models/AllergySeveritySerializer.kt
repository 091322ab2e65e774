/*
 * Converts AllergySeverity to and from a bare JSON string through its value field, so each level
 * appears on the wire as a plain string.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer

object AllergySeveritySerializer : KSerializer<fr.brinelia.api.models.AllergySeverity> {
    /**
     * Reuses the String descriptor, so the format treats the enum as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): fr.brinelia.api.models.AllergySeverity {
        // Matching is exact and case-sensitive, unlike decode, so "Mild" falls back to
        // unknown_default_open_api.
        val string = decoder.decodeSerializableValue(String.serializer())
        // Values not known to this client fall back to unknown_default_open_api
        return AllergySeverity.entries.firstOrNull { it.value == string }
            ?: AllergySeverity.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: fr.brinelia.api.models.AllergySeverity) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

}

/*
 * Encodes CartExportOutcome as its bare string value and decodes strings back by exact match,
 * falling back to unknown_default_open_api for unrecognized input.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CartExportOutcomeSerializer : KSerializer<CartExportOutcome> {

    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): CartExportOutcome {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Unlike CartExportOutcome.decode, this match is case-sensitive: "Succeeded" yields
        // unknown_default_open_api, not succeeded.
        return CartExportOutcome.values().find { it.value == value } ?: CartExportOutcome.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: CartExportOutcome) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

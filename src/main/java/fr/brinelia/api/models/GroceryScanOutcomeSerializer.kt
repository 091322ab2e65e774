/*
 * Turns a scan outcome into its plain wire string and back again. The descriptor is borrowed from
 * the String serializer, so the outcome is encoded as a bare string rather than as a structure.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GroceryScanOutcomeSerializer : KSerializer<GroceryScanOutcome> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: GroceryScanOutcome) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    override fun deserialize(decoder: Decoder): GroceryScanOutcome {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // The match is exact and case-sensitive, unlike GroceryScanOutcome.decode; an unrecognised
        // string such as "removed" returns unknown_default_open_api instead of throwing.
        return GroceryScanOutcome.entries.firstOrNull { it.value == raw }
            ?: GroceryScanOutcome.unknown_default_open_api
    }
}

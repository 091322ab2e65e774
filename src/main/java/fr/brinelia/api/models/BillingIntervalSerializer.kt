/*
 * Converts BillingInterval to and from a plain string holding each entry's value, so the wire
 * format carries that string rather than the enum constant name.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BillingIntervalSerializer : KSerializer<BillingInterval> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): BillingInterval {
        val string = decoder.decodeSerializableValue(String.serializer())
        // Strings matching no entry's value decode to unknown_default_open_api instead of failing
        // the whole decode.
        return BillingInterval.entries.firstOrNull { it.value == string }
            ?: BillingInterval.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: BillingInterval) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

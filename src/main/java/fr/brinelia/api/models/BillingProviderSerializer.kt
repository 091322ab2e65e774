/*
 * Writes BillingProvider as a plain string from its value field. On read, any unknown string maps
 * to unknown_default_open_api, so decoding does not fail on new providers.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BillingProviderSerializer : KSerializer<BillingProvider> {
    override val descriptor: SerialDescriptor =
        String.serializer().descriptor

    /**
     * Unlike BillingProvider.decode, this match is exact and case-sensitive. "apple" gives apple,
     * but "Apple" falls back to unknown_default_open_api.
     */
    override fun deserialize(decoder: Decoder): BillingProvider =
        decoder.decodeSerializableValue(String.serializer())
            .let { value ->
                BillingProvider.entries.firstOrNull { it.value == value }
                    ?: BillingProvider.unknown_default_open_api  // <-- fallback explicite
            }

    override fun serialize(encoder: Encoder, value: BillingProvider) {
        encoder.encodeSerializableValue(
            String.serializer(),
            value.value
        )
    }
}

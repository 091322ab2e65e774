/*
 * Maps SubscriptionTier to and from a plain string: serialize writes the enum's value, and
 * deserialize looks it up by exact match, so an unrecognized tier never fails decoding.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SubscriptionTierSerializer : KSerializer<SubscriptionTier> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun serialize(encoder: Encoder, value: SubscriptionTier) = encoder.encodeSerializableValue(String.serializer(), value.value)

    // Unknown values fall back to 'unknown_default_open_api'.
    override fun deserialize(decoder: Decoder): SubscriptionTier {
        val scalar = decoder.decodeSerializableValue(String.serializer())
        // Matching is case-sensitive, unlike SubscriptionTier.decode, so "Premium" becomes
        // unknown_default_open_api.
        return SubscriptionTier.entries.find { it.value == scalar } ?: SubscriptionTier.unknown_default_open_api
    }
}

/*
 * Converts SocialProvider to and from a plain string using each constant's value; decoding looks
 * up an exact match.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SocialProviderSerializer : KSerializer<SocialProvider> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): SocialProvider {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching is case-sensitive, so "Google" or an unrecognised string falls back to
        // unknown_default_open_api instead of failing.
        return SocialProvider.values().find { it.value == value }
            ?: SocialProvider.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: SocialProvider) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Converts ExpiryStatus to and from a plain JSON string by exact match on each entry's value text;
 * strings it does not recognise decode as unknown_default_open_api instead of failing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ExpiryStatusSerializer : KSerializer<ExpiryStatus> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): ExpiryStatus {
        val value = decoder.decodeSerializableValue(String.serializer())
        // The match is case-sensitive, unlike ExpiryStatus.decode, so "Expired" falls back to
        // unknown_default_open_api.
        return ExpiryStatus.entries.firstOrNull{ it.value == value } ?: ExpiryStatus.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: ExpiryStatus) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

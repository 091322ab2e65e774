/*
 * Converts MediaStatus to and from its value string for kotlinx.serialization, reusing the String
 * descriptor so the status appears as plain text.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MediaStatusSerializer : KSerializer<MediaStatus> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    /**
     * Matching is exact and case-sensitive: "ready" gives ready, while "READY" or "archived" gives
     * unknown_default_open_api instead of failing.
     */
    override fun deserialize(decoder: Decoder): MediaStatus = decoder.decodeSerializableValue(String.serializer()).let { value -> MediaStatus.entries.firstOrNull { it.value == value } ?: MediaStatus.unknown_default_open_api }

    override fun serialize(encoder: Encoder, value: MediaStatus) = encoder.encodeSerializableValue(String.serializer(), value.value)
}

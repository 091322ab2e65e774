/*
 * Maps DevicePlatform to and from its raw string value, so it travels as a plain string;
 * unrecognised strings decode to unknown_default_open_api rather than failing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** * Serializer for [DevicePlatform]. */
object DevicePlatformSerializer : KSerializer<DevicePlatform> {
    override val descriptor: SerialDescriptor =
        String.serializer().descriptor

    override fun deserialize(decoder: Decoder): DevicePlatform {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive, so "Android" falls back to
        // unknown_default_open_api, unlike DevicePlatform.decode, which compares lowercased text.
        return DevicePlatform.entries.find { it.value == value } ?: DevicePlatform.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: DevicePlatform) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Carries AppPlatform as a plain string, writing each entry's value and matching read strings back
 * to an entry, with unknown_default_open_api as the fallback.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AppPlatformSerializer : KSerializer<AppPlatform> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): AppPlatform {
        val value = decoder.decodeSerializableValue(String.serializer())
        // The match is exact and case-sensitive, unlike AppPlatform.decode, so "IOS" becomes
        // unknown_default_open_api rather than ios.
        return AppPlatform.entries.firstOrNull { it.value == value } ?: AppPlatform.unknown_default_open_api
    }
    override fun serialize(
        encoder: Encoder,
        value: AppPlatform
    ) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

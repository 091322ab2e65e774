/*
 * Converts RecipeLinkPlatform to and from a plain string using each constant's value field, so the
 * JSON text is the value rather than the constant name.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Exact-match serializer. Unknown values map to unknown_default_open_api.
 */
object RecipeLinkPlatformSerializer : KSerializer<RecipeLinkPlatform> {
    /**
     * The string descriptor makes formats treat the enum as a primitive string.
     */
    override val descriptor: SerialDescriptor =
        String.serializer().descriptor

    override fun deserialize(decoder: Decoder): RecipeLinkPlatform {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // Matching is case-sensitive: "TikTok" does not equal "tiktok", so it decodes to
        // unknown_default_open_api.
        return RecipeLinkPlatform.values().firstOrNull { it.value == raw }
            ?: RecipeLinkPlatform.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: RecipeLinkPlatform) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

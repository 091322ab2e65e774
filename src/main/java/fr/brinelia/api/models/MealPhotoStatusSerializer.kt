/*
 * Maps MealPhotoStatus to and from a bare JSON string by each entry's value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes MealPhotoStatus as its plain string value; an unknown string becomes
 * unknown_default_open_api instead of failing.
 */
object MealPhotoStatusSerializer : KSerializer<MealPhotoStatus> {
    /**
     * Reuses String's descriptor, so the enum is a plain string on the wire.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): MealPhotoStatus {
        val value = decoder.decodeSerializableValue(String.serializer())
        // A linear search over the entries; a string matching no value, such as "x", becomes
        // unknown_default_open_api.
        return MealPhotoStatus.entries.firstOrNull { it.value == value } ?: MealPhotoStatus.unknown_default_open_api
    }

    /**
     * Writes value, so a decoded unknown goes back out as "unknown_default_open_api" and the
     * received string is lost.
     */
    override fun serialize(encoder: Encoder, value: MealPhotoStatus) = encoder.encodeSerializableValue(String.serializer(), value.value)
}

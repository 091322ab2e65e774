package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
* Serializer for [AgeRange].
* 
* The serializer is used for proper serialization and deserialization 
* when this is used as a field in other Serializable classes. 
*/
object AgeRangeSerializer : KSerializer<AgeRange> {
    /**
     * String descriptor, so the field is read and written as its plain value text.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): AgeRange {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Unlike AgeRange.decode, this is case-sensitive and never yields null: unknown values
        // become unknown_default_open_api.
        return AgeRange.entries.firstOrNull { it.value == value } ?: AgeRange.unknown_default_open_api

    }

    override fun serialize(encoder: Encoder, value: AgeRange) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes DayOfWeek as its plain string value; an unknown string becomes
 * unknown_default_open_api instead of failing.
 */
object DayOfWeekSerializer : KSerializer<DayOfWeek> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): DayOfWeek {
        val value = decoder.decodeSerializableValue(String.serializer())
        return DayOfWeek.entries.firstOrNull { it.value == value } ?: DayOfWeek.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: DayOfWeek) = encoder.encodeSerializableValue(String.serializer(), value.value)
}

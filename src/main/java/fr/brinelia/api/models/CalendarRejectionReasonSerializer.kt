/*
 * Serializes CalendarRejectionReason as its plain string value. Decoding maps any string that
 * matches no constant to unknown_default_open_api instead of failing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CalendarRejectionReasonSerializer : KSerializer<CalendarRejectionReason> {

    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): CalendarRejectionReason {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching against value is exact and case-sensitive, so a string that is not listed
        // produces the fallback constant and not an error.
        return CalendarRejectionReason.values().find { it.value == value } ?: CalendarRejectionReason.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: CalendarRejectionReason) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

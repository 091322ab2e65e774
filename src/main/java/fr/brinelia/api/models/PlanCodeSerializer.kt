/*
 * Writes PlanCode as its value string and reads it back, so an unlisted plan string never fails
 * deserialization.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PlanCodeSerializer : KSerializer<PlanCode> {
    /**
     * Formats see a plain string through this borrowed descriptor.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): PlanCode {
        val value = decoder.decodeSerializableValue(String.serializer())
        // The comparison is case-sensitive, so "Household" matches no entry and becomes
        // unknown_default_open_api.
        return PlanCode.entries.firstOrNull { it.value == value }
            ?: PlanCode.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: PlanCode) =
        encoder.encodeSerializableValue(String.serializer(), value.value)
}

/*
 * Serializes PlanSlot as a plain string, writing each entry's value and mapping strings read back
 * onto entries.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object PlanSlotSerializer: KSerializer<PlanSlot> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): PlanSlot {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Exact, case-sensitive match on value, so any other string, e.g. "DINNER", becomes
        // unknown_default_open_api instead of failing decoding.
        return PlanSlot.entries.firstOrNull { it.value == value  } ?: PlanSlot.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: PlanSlot) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

/*
 * Converts MealPlanStatus to and from its string value, matching entries by their value property
 * when decoding and writing that property when encoding.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MealPlanStatusSerializer : KSerializer<MealPlanStatus> {
    /**
     * Borrowing the String descriptor makes the format treat this field as a plain string, not an
     * enum.
     */
    override val descriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): MealPlanStatus {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Values not known to this client map to the fallback entry instead of failing
        return MealPlanStatus.entries.find { it.value == value } ?: MealPlanStatus.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: MealPlanStatus) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}

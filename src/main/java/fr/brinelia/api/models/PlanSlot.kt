/*
 * Lists plan slots by their wire string, with a fallback entry for unrecognized input;
 * PlanSlotSerializer handles serialization, while the companion offers looser conversions.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PlanSlotSerializer::class)
public enum class PlanSlot(public val value: kotlin.String) {
    @SerialName(value = "dinner")
    dinner("dinner"),
    /**
     * Fallback for values the serializer does not recognize.
     */
    unknown_default_open_api("unknown_default_open_api"),
    ;

    override fun toString(): kotlin.String = value

    public companion object{
        public fun encode(data: kotlin.Any?): kotlin.String? = if (data is PlanSlot) "$data" else null

        /**
         * Returns a valid [PlanSlot] for [data], null otherwise.
         */
        public fun decode(data: kotlin.Any?): PlanSlot? = data?.let {
            // Matches either name or value ignoring case, so "DINNER" gives dinner; unlike the
            // serializer, unmatched input yields null, not the fallback entry.
            val normalizedData = "$it".lowercase()
            PlanSlot.entries.firstOrNull { it.name.lowercase() == normalizedData || it.value.lowercase() == normalizedData }
        }
    }
}

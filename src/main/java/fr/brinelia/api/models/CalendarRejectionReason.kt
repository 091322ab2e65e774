/*
 * Rejection reasons carry their wire string in value, returned by toString; encode and decode
 * convert between entries and those strings.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = CalendarRejectionReasonSerializer::class)
enum class CalendarRejectionReason(val value: String) {
    outside_week("outside_week"),
    cooked("cooked"),
    after_leftover_expiry("after_leftover_expiry"),
    before_leftover_exists("before_leftover_exists"),
    slot_taken("slot_taken"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? =
            if (data is CalendarRejectionReason) data.toString() else null

        fun decode(data: Any?): CalendarRejectionReason? {
            if (data == null) return null
            val dataStr = data.toString().lowercase()
            // Matches case-insensitively, or by identity when data is already an entry; no match
            // gives null, e.g. "Slot_Taken" decodes to slot_taken.
            return entries.find {
                dataStr == it.toString().lowercase() || data == it
            }
        }
    }
}

/*
 * Lists the allergy severity levels, each carrying its wire string, which toString returns; JSON
 * goes through AllergySeveritySerializer, while encode and decode convert loosely typed values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = AllergySeveritySerializer::class)
enum class AllergySeverity(val value: String) {
    mild("mild"),
    moderate("moderate"),
    severe("severe"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {

        /**
         * Yields the wire string only for AllergySeverity instances, and null for anything else.
         */
        fun encode(data: Any?): String? {
            return when (data) {
                is fr.brinelia.api.models.AllergySeverity -> "$data"
                else -> null
            }
        }

        // Matches either the instance itself or its value, case-insensitively
        fun decode(data: Any?): fr.brinelia.api.models.AllergySeverity? {
            if (data == null) return null
            // For example, "SEVERE" lowercases to "severe" and matches severe; unmatched input
            // returns null.
            val sData = data.toString().lowercase()
            return fr.brinelia.api.models.AllergySeverity.entries.find { data == it || sData == it.toString().lowercase() }
        }
    }
}

/*
 * Enumerates variety levels whose wire strings equal their names, plus a catch-all entry, with
 * loose encode and decode helpers that accept any value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
* User-meal-plan-preference varietyLevel enum.
*
* Values: familiar,balanced,curious,unknown_default_open_api
*/
@Serializable(with = VarietyLevelSerializer::class)
enum class VarietyLevel(val value: String) {
    familiar("familiar"),
    balanced("balanced"),
    curious("curious"),
    /**
     * Fallback that VarietyLevelSerializer returns for any unmatched string.
     */
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Yields null for anything that is not a VarietyLevel.
         */
        fun encode(data: Any?): String? = (data as? VarietyLevel)?.toString()

        fun decode(data: Any?): VarietyLevel? {
            if (data == null) {
                return null
            }
                    val normalized = data.toString().lowercase()
                    // Matches case-insensitively on the string form, or directly when data is
                    // already an entry; "Curious" gives curious, while "bold" gives null rather
                    // than the fallback.
                    return VarietyLevel.values().firstOrNull { it.toString().lowercase() == normalized || data == it }
        }
    }
}

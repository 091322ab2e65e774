/*
 * Enumerates mission codes, each carrying the exact string used in serialized data, and hands JSON
 * conversion to MissionCodeSerializer; the companion helpers convert more loosely and return null
 * for anything unmatched.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = MissionCodeSerializer::class)
enum class MissionCode(val value: String) {
    cook_3("cook_3"),
    cook_seasonal("cook_seasonal"),
    cook_new("cook_new"),
    list_finished("list_finished"),
    items_checked_10("items_checked_10"),
    swipes_10("swipes_10"),
    week_validated("week_validated"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? =
            if (data is MissionCode) data.toString() else null

        // Accepts either a MissionCode or any value whose string form matches a code, ignoring case.
        fun decode(data: Any?): MissionCode? {
            if (data == null) return null
            val normalized = data.toString().lowercase()
            // For example "Cook_New" normalizes to "cook_new" and matches cook_new; an unmatched
            // value yields null, not unknown_default_open_api.
            return MissionCode.entries.firstOrNull { it == data || it.toString().lowercase() == normalized }
        }
    }
}

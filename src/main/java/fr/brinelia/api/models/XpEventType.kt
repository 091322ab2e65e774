/*
 * Lists XP event kinds, each with its wire string. XpEventTypeSerializer writes that string and
 * maps unmatched input to unknown_default_open_api, while the companion offers looser conversions
 * for arbitrary objects.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = XpEventTypeSerializer::class)
enum class XpEventType(val value: String) {
    cook("cook"),
    leftover_night("leftover_night"),
    week_five_meals("week_five_meals"),
    plan_validated("plan_validated"),
    grocery_item_checked("grocery_item_checked"),
    grocery_list_finished("grocery_list_finished"),
    near_expiry("near_expiry"),
    no_extra_purchase("no_extra_purchase"),
    pantry_item_added("pantry_item_added"),
    first_product_scan("first_product_scan"),
    mission_completed("mission_completed"),

    // Default case for unknown enum values.
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returning value makes toString the wire string that encode and decode rely on.
     */
    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? = if (data is XpEventType) data.toString() else null

        fun decode(data: Any?): XpEventType? {
            if (data == null) return null
            val normalized = data.toString().lowercase()
            // Matches the same enum instance or a case-insensitive string, so "COOK" gives cook;
            // with no match it returns null, not the fallback entry.
            return entries.firstOrNull { it == data || it.toString().lowercase() == normalized }
        }
    }
}

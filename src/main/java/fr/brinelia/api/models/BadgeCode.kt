/*
 * Lists badge codes, each holding its wire string. BadgeCodeSerializer handles JSON, while the
 * companion's encode and decode convert loosely typed values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = BadgeCodeSerializer::class)
enum class BadgeCode(val value: String) {
    first_plan("first_plan"),
    profile_complete("profile_complete"),
    cooked_3("cooked_3"),
    streak_3("streak_3"),
    streak_7("streak_7"),
    streak_30("streak_30"),
    weeks_3("weeks_3"),
    plans_5("plans_5"),
    plans_10("plans_10"),
    first_swipe("first_swipe"),
    swipes_50("swipes_50"),
    first_fridge_scan("first_fridge_scan"),
    xp_500("xp_500"),
    xp_2000("xp_2000"),
    beta_tester("beta_tester"),
    /**
     * BadgeCodeSerializer returns this entry for strings it cannot match.
     */
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Returns null for any input that is not a BadgeCode, strings included.
         */
        fun encode(data: Any?): String? = (data as? BadgeCode)?.toString()

        /**
         * Matches by identity or case-insensitive string, so "STREAK_7" yields streak_7. Input
         * that matches nothing yields null, not the fallback entry.
         */
        fun decode(data: Any?): BadgeCode? = if (data == null) null else BadgeCode.entries.firstOrNull { data == it || data.toString().lowercase() == it.toString().lowercase() }
    }
}

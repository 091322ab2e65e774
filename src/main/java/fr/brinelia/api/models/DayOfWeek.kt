package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * A day of the week, as the lowercase English name ("monday" … "sunday").
 */
@Serializable(with = DayOfWeekSerializer::class)
enum class DayOfWeek(val value: String) {
    monday("monday"),
    tuesday("tuesday"),
    wednesday("wednesday"),
    thursday("thursday"),
    friday("friday"),
    saturday("saturday"),
    sunday("sunday"),
    /**
     * Catch-all for strings that DayOfWeekSerializer does not recognise.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returns the wire value rather than the constant's name.
     */
    override fun toString(): String = value
}

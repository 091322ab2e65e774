package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * A (day-of-week, slot) anchor.
 *
 * @param slot Meal slot.
 * @param start Start time as a string.
 * @param weekday Day of the week.
 */
@Serializable

public data class MealTime (

    val slot: MealSlot,

    val start: String,

    val weekday: DayOfWeek

)

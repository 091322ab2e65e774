/*
 * Decodes a weekday entry where only the integer weekday is required.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing added_nights or extended_meal_plan_id keys decode to null; the nights are ISO-8601 date
 * strings.
 */
@Serializable
data class WeekDayRead(
    val weekday: Int,
    @SerialName("added_nights") val addedNights: List<LocalDate>? = null,
    @SerialName("extended_meal_plan_id") val extendedMealPlanId: String? = null,
)

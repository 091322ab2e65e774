/*
 * Serializable payload carrying a list of weekdays, each encoded with DayOfWeekSerializer under
 * "days".
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrepDaysPut(
    @SerialName("days") val days: List<@Serializable(with = DayOfWeekSerializer::class) DayOfWeek>
)

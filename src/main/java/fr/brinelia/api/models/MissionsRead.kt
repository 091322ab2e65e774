/*
 * Holds the mission list with its current and next week start dates, the same shape as the claim
 * result minus the experience gained.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MissionsRead(
    val items: List<MissionRead>,
    @SerialName("next_week_start_date") val nextWeekStartDate: LocalDate?,
    @SerialName("week_start_date") val weekStartDate: LocalDate?,
)

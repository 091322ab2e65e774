/*
 * Holds a mission claim result: the missions, the current and next week start dates (either may be
 * null), and experience gained, mapped from snake_case JSON keys.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MissionsClaimRead(
    val items: List<MissionRead>,
    @SerialName("next_week_start_date") val nextWeekStartDate: LocalDate?,
    @SerialName("week_start_date") val weekStartDate: LocalDate?,
    @SerialName("xp_gained") val xpGained: Int,
)

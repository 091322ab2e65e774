/*
 * Serializable record of cooked dates alongside the start and end dates of a period, decoded by
 * kotlinx.serialization from snake_case JSON keys.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HouseholdActiveDaysRead(
    @SerialName("cooked_days")
    val cookedDays: List<LocalDate>,
    @SerialName("period_end")
    val periodEnd: LocalDate,
    @SerialName("period_start")
    val periodStart: LocalDate
)

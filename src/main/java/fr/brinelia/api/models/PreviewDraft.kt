package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Preview draft. Only [weekStartDate] is required; the other fields default to null.
 * [dinnerDates] and [lunchDates] carry calendar dates.
 */
@Serializable
data class PreviewDraft(
    @SerialName("week_start_date") val weekStartDate: LocalDate,
    @SerialName("dinner_dates") val dinnerDates: List<LocalDate>? = null,
    @SerialName("lunch_dates") val lunchDates: List<LocalDate>? = null,
    @SerialName("lunch_servings") val lunchServings: Int? = null,
)

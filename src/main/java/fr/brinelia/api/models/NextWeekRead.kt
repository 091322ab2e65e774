/*
 * Carries four calendar dates describing a week, decoded from and encoded to JSON with snake_case
 * keys.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each date goes through the ISO 8601 serializer, so it is written as a year-month-day string
 * rather than a number.
 */
@Serializable
data class NextWeekRead(
    @SerialName("earliest_start")
    @Serializable(with = LocalDateSerializer::class) val earliestStart: LocalDate,
    @SerialName("end_date")
    @Serializable(with = LocalDateSerializer::class) val endDate: LocalDate,
    @SerialName("latest_start")
    @Serializable(with = LocalDateSerializer::class) val latestStart: LocalDate,
    @SerialName("start_date")
    @Serializable(with = LocalDateSerializer::class) val startDate: LocalDate,
)

/*
 * Holds one day's date, weekday, prep-day flag and tasks; the date is read and written as ISO-8601
 * text, the weekday through DayOfWeekSerializer.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrepDayRead (
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
    @Serializable(with = DayOfWeekSerializer::class)
    @SerialName(value = "day_of_week")
    val dayOfWeek: DayOfWeek,
    @SerialName(value = "is_prep_day")
    val isPrepDay: Boolean,
    val tasks: List<PrepTaskRead>
)

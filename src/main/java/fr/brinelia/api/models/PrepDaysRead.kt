/*
 * Serializable weekday list with an optional is_default flag.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing is_default field decodes as false, while an explicit JSON null decodes as null.
 */
@Serializable
data class PrepDaysRead(
    @SerialName("days") val days: List<@Serializable(with = DayOfWeekSerializer::class) DayOfWeek>,
    @SerialName("is_default") val isDefault: Boolean? = false
)

/*
 * Serializable body holding one required integer, encoded under the key weekday.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class WeekDayPut(
    val weekday: Int,
)

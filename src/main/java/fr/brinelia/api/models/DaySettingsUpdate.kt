/*
 * Request body for changing a day's time limit and servings, where either field may stay null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DaySettingsUpdate(
    @SerialName("max_minutes") val maxMinutes: Int? = null,
    @SerialName("servings") val servings: Int? = null,
)

/*
 * Decodes one required integer from the archived_weeks JSON key.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WeeksClearRead(
    @SerialName("archived_weeks") val archivedWeeks: Int,
)

package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A line that could not be matched, with the reason why. */
@Serializable
data class UnmatchedLineRead(
    val label: String,
    @SerialName("quantity_text") val quantityText: String?,
    val reason: String,
)

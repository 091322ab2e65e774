/*
 * Serializable request body listing nights as kotlinx LocalDate values, encoded as ISO date
 * strings.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class FillNightsRequest(
    val nights: List<LocalDate>,
)

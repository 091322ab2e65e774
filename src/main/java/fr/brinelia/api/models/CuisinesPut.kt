package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The whole set of a member's favourite cuisines, by reference id; it replaces the previous set.
 */
@Serializable
data class CuisinesPut(
    @SerialName("cuisine_ids") val cuisineIds: List<String>,
)

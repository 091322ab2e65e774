package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A cuisine a member likes, by reference id.
 */
@Serializable
data class CuisineRead(
    @SerialName("cuisine_id") val cuisineId: String,
)

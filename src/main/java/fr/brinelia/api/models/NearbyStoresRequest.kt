/*
 * Serializable coordinate pair, encoded as JSON fields latitude and longitude.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class NearbyStoresRequest(
    val latitude: Double,
    val longitude: Double,
)

/*
 * Holds one store with its distance in kilometres and favorite flag, read via
 * kotlinx.serialization from JSON whose snake_case keys map onto camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Latitude and longitude default to null, so input without coordinates still decodes.
 */
@Serializable
data class NearbyStoreRead(
    val city: String?,
    @SerialName("distance_km")
    val distanceKm: Double,
    val id: String,
    @SerialName("is_favorite")
    val isFavorite: Boolean,
    val name: String,
    @SerialName("opening_hours")
    val openingHours: String?,
    val postcode: String?,
    val retailer: RetailerRead,
    val street: String?,
    val latitude: Double? = null,
    val longitude: Double? = null
)

/*
 * Holds a decoded nearby-stores payload, mapping snake_case JSON keys onto camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only favoriteStoreId may be null.
 */
@Serializable
data class NearbyStoresRead(
    val attribution: String,
    @SerialName("favorite_store_id") val favoriteStoreId: String?,
    @SerialName("retailers_chosen") val retailersChosen: Boolean,
    val stores: List<NearbyStoreRead>,
)

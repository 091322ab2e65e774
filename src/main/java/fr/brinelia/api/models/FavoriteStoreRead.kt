/*
 * Serializable model holding one nullable store ID, mapped to the JSON key "store_id".
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteStoreRead(
    @SerialName("store_id") val storeId: String?,
)

/*
 * Carries one optional store id under the JSON key store_id, defaulting to null when absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class FavoriteStorePut(
    @SerialName(value = "store_id")
    public val storeId: kotlin.String? = null,
)

/*
 * Serializable payload holding an account token and a store product identifier under snake_case
 * JSON keys.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreIntentRead(
    @SerialName("app_account_token")
    val appAccountToken: String,
    @SerialName("store_product_id")
    val storeProductId: String,
)

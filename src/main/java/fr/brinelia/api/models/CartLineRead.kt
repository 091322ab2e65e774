/*
 * One decoded cart line: label and quantity are required, while the external product id and euro
 * price may be null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CartLineRead(
    @SerialName("external_product_id") val externalProductId: String?,
    @SerialName("label") val label: String,
    @SerialName("price_eur") val priceEur: Double?,
    @SerialName("quantity") val quantity: Int,
)

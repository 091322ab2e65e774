/*
 * Scan response holding the outcome, an optional item and an optional product name, read from the
 * product_name key.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroceryScanRead(
    val outcome: GroceryScanOutcome,
    val item: GroceryItemRead? = null,
    @SerialName(value = "product_name") val productName: String? = null,
)

/*
 * Request body carrying a single scanned barcode string to be serialized.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class GroceryScanCreate(
    val barcode: String,
)

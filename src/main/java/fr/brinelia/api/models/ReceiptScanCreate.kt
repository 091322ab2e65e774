/*
 * Serializable payload holding a list of ScanImage values under the key images.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptScanCreate(
    val images: List<ScanImage>,
)

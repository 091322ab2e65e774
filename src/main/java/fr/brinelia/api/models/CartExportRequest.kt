/*
 * Request body naming a vendor, serialized under the snake_case key vendor_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CartExportRequest(
    @SerialName("vendor_id") val vendorId: String,
)

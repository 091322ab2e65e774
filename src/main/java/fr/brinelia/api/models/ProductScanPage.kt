/*
 * Holds one page of product scans; nextCursor decodes to null when next_cursor is missing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductScanPage(
    val items: List<ProductScanRead>,
    @SerialName("next_cursor")
    val nextCursor: String? = null
)

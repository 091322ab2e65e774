/*
 * Serializable pair of a barcode and a member ID, with the ID encoded under JSON key member_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductScanCreate(
    val barcode: String,
    @SerialName("member_id") val memberId: String,
)

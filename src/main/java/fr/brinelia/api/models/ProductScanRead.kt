/*
 * One decoded product scan; scanned_at maps to scannedAt, and product and score may arrive as
 * null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class ProductScanRead(
    val barcode: String,
    val id: String,
    val product: PackagedProductRead?,
    @SerialName("scanned_at")
    val scannedAt: Instant,
    val score: Double?
)

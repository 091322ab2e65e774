/*
 * Serializable product summary whose brand, image URL and quantity may be null; imageUrl is read
 * and written under JSON key image_url.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductHeader(
    val barcode: String,
    val brand: String?,
    @SerialName("image_url") val imageUrl: String?,
    val name: String,
    val quantity: String?,
)

/*
 * Holds retailer data decoded by kotlinx.serialization, mapping snake_case JSON keys onto Kotlin
 * properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing brand_color or services key decodes as null, while a missing supports_deeplink key
 * decodes as false.
 */
@Serializable
data class RetailerRead(
    @SerialName("cart_strategy")
    val cartStrategy: CartStrategy,
    val id: String,
    @SerialName("logo_url")
    val logoUrl: String?,
    val name: String,
    val slug: String?,
    @SerialName("website_url")
    val websiteUrl: String?,
    @SerialName("brand_color")
    val brandColor: String? = null,
    val services: List<RetailService>? = null,
    @SerialName("supports_deeplink")
    val supportsDeeplink: Boolean? = false,
)

/*
 * Holds a cart export decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * properties and reading strategy through CartStrategySerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last two fields have defaults, so under default Json settings input may omit
 * deeplink_url or delivery_reader, while every other key is required.
 */
@Serializable
data class CartExportRead(
    @SerialName("cart_export_id") val cartExportId: String,
    @SerialName("is_complete") val isComplete: Boolean,
    val lines: List<CartLineRead>,
    @SerialName("price_is_partial") val priceIsPartial: Boolean,
    val script: CartScriptRead?,
    @Serializable(with = CartStrategySerializer::class) val strategy: CartStrategy,
    @SerialName("total_eur") val totalEur: Double?,
    val unmatched: List<UnmatchedLineRead>,
    @SerialName("vendor_id") val vendorId: String,
    /** Null par défaut. */
    @SerialName("deeplink_url") val deeplinkUrl: String? = null,
    /** Null par défaut. */
    @SerialName("delivery_reader") val deliveryReader: CartScriptRead? = null,
)

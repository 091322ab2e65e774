/*
 * Serializable model of a receipt scan result, where SerialName maps the snake_case JSON keys to
 * camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * purchasedOn is read and written as an ISO 8601 date string; storeName and totalEur may be null,
 * and the other fields have no defaults, so they are required.
 */
@Serializable
data class ReceiptScanRead(
    val proposals: List<ReceiptProposalRead>,
    @SerialName("purchased_on") @Serializable(with = LocalDateSerializer::class) val purchasedOn: LocalDate,
    @SerialName("receipt_id") val receiptId: String,
    @SerialName("store_name") val storeName: String?,
    @SerialName("total_eur") val totalEur: Double?,
)

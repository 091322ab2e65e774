/*
 * Holds a receipt summary read by kotlinx.serialization from snake_case JSON keys, with the
 * purchase date as a LocalDate; store name and euro total may be null.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReceiptSummaryRead(
    @SerialName("id") val id: String,
    @SerialName("purchased_on") val purchasedOn: LocalDate,
    @SerialName("store_name") val storeName: String?,
    @SerialName("total_eur") val totalEur: Double?,
)

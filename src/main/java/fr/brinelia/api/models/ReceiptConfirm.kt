/*
 * Holds optional receipt confirmation data: items, purchase date and euro total.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let input with missing keys decode without error.
 */
@Serializable
data class ReceiptConfirm(
    val items: List<ConfirmItem>? = null,
    @SerialName("purchased_on") val purchasedOn: LocalDate? = null,
    @SerialName("total_eur") val totalEur: Double? = null,
)

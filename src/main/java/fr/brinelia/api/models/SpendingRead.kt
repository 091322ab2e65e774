/*
 * Carries a weekly spending summary, read from or written to JSON under snake_case keys via
 * kotlinx.serialization.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only budget and remaining amount accept null; the other fields are non-nullable.
 */
@Serializable
data class SpendingRead(
    @SerialName("budget_eur") val budgetEur: Double?,
    @SerialName("over_budget") val overBudget: Boolean,
    val receipts: List<ReceiptSummaryRead>,
    @SerialName("remaining_eur") val remainingEur: Double?,
    @SerialName("spent_eur") val spentEur: Double,
    @SerialName("week_end_date") val weekEndDate: LocalDate,
    @SerialName("week_start_date") val weekStartDate: LocalDate,
)

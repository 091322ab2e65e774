/*
 * Carries a meal-plan summary between JSON and Kotlin through kotlinx.serialization, with
 * SerialName mapping the snake_case keys onto the properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under the default Json configuration every key must be
 * present and decoding a payload that lacks one fails; the two nullable fields accept an explicit
 * JSON null.
 */
@Serializable
data class PlanSummaryRead(
    @SerialName("avg_calories_per_serving") val avgCaloriesPerServing: Double?,
    @SerialName("batch_friendly_count") val batchFriendlyCount: Int,
    @SerialName("batch_mode") val batchMode: Boolean,
    @SerialName("budget_per_week_eur") val budgetPerWeekEur: Double,
    @SerialName("cost_is_partial") val costIsPartial: Boolean,
    @SerialName("days_planned") val daysPlanned: Int,
    @SerialName("grocery_line_count") val groceryLineCount: Int,
    @SerialName("leftover_nights") val leftoverNights: Int,
    @SerialName("priced_dinners") val pricedDinners: Int,
    val servings: Int,
    @SerialName("total_estimated_cost_eur") val totalEstimatedCostEur: Double?,
)

/*
 * Holds one week's meal-plan board decoded with kotlinx.serialization, mapping snake_case JSON
 * keys to properties and reading the week start as an ISO 8601 date.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults apply only when a key is absent. An explicit null for count_incoming_deliveries still
 * decodes as null, not false. grocery_list_id has no default, so default Json settings require its
 * key.
 */
@Serializable
data class WeekBoardRead(
    @SerialName("grocery_list_id") val groceryListId: String?,
    @SerialName("household_id") val householdId: String,
    @SerialName("meal_plan_id") val mealPlanId: String,
    val slots: List<DaySlotRead>,
    @Serializable(with = MealPlanStatusSerializer::class)
    val status: MealPlanStatus,
    val warnings: List<String>,
    @SerialName("week_start_date")
    @Serializable(with = LocalDateSerializer::class)
    val weekStartDate: LocalDate,
    @SerialName("count_incoming_deliveries") val countIncomingDeliveries: Boolean? = false,
    @SerialName("lunch_slots") val lunchSlots: List<DaySlotRead>? = null,
    @SerialName("offers_later_start") val offersLaterStart: Boolean? = false,
    @SerialName("total_cost_eur") val totalCostEur: Double? = null,
)

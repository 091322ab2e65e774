/*
 * Holds the JSON body of a meal-plan generation request, mapping snake_case keys onto Kotlin
 * properties with kotlinx.serialization.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults apply only when a key is absent. An explicit JSON null still decodes to null, so code
 * that reads this must handle null for batch_cooking, count_incoming_deliveries and days despite
 * their defaults.
 */
@Serializable
data class GeneratePlanRequest(
    @SerialName("household_id") val householdId: String,
    @SerialName("batch_cooking") val batchCooking: Boolean? = false,
    @SerialName("count_incoming_deliveries") val countIncomingDeliveries: Boolean? = false,
    @SerialName("days") val days: Int? = 7,
    @SerialName("dinner_dates") val dinnerDates: List<LocalDate>? = null,
    @SerialName("lunch_dates") val lunchDates: List<LocalDate>? = null,
    @SerialName("lunch_servings") val lunchServings: Int? = null,
    @Serializable(with = PlanSlotSerializer::class)
    @SerialName("meal_slot") val mealSlot: PlanSlot? = null,
    @SerialName("servings") val servings: Int? = null,
    @SerialName("week_start_date") val weekStartDate: LocalDate? = null,
)

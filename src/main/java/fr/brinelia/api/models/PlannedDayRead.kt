/*
 * Holds one day of a meal plan read from JSON with snake_case keys, its date as a kotlinx
 * LocalDate and its weekday decoded through DayOfWeekSerializer.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the is_cooked or leftover_id keys are missing, they decode to false and null. An explicit
 * null for is_cooked stays null.
 */
@Serializable
data class PlannedDayRead(
    @SerialName("calories_per_serving") val caloriesPerServing: Double?,
    @SerialName("date") val date: LocalDate,
    @SerialName("day_of_week") @Serializable(with = DayOfWeekSerializer::class) val dayOfWeek: DayOfWeek,
    @SerialName("estimated_cost_eur") val estimatedCostEur: Double?,
    @SerialName("recipe_id") val recipeId: String,
    @SerialName("title_fr") val titleFr: String,
    @SerialName("total_time_minutes") val totalTimeMinutes: Int,
    @SerialName("is_cooked") val isCooked: Boolean? = false,
    @SerialName("leftover_id") val leftoverId: String? = null,
)

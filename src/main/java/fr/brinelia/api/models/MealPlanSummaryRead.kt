/*
 * Holds a meal plan summary, mapping snake_case wire keys to camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Status is decoded through MealPlanStatusSerializer rather than by enum name, and groceryListId
 * may be null.
 */
@Serializable
public data class MealPlanSummaryRead(
    @SerialName(value = "created_at") val createdAt: Instant,
    @SerialName(value = "grocery_list_id") val groceryListId: String?,
    @SerialName(value = "meal_plan_id") val mealPlanId: String,
    @Serializable(with = MealPlanStatusSerializer::class) val status: MealPlanStatus,
    @SerialName(value = "week_start_date") val weekStartDate: LocalDate,
)

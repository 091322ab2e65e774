/*
 * Holds one meal plan as read from JSON. The serial names map snake_case keys onto camelCase
 * properties, the week bounds are ISO-8601 dates, and the creation time is an Instant. Days nest
 * as PlanDayRead entries, and the status is a MealPlanStatus.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under the default settings every key must appear, though three of
 * them may carry null.
 */
@Serializable
data class MealPlanRead (

    @SerialName(value = "created_at") val createdAt: Instant,

    val days: kotlin.collections.List<PlanDayRead>,

    @SerialName(value = "grocery_list_id") val groceryListId: kotlin.String?,

    @SerialName(value = "household_id") val householdId: kotlin.String,

    @SerialName(value = "meal_plan_id") val mealPlanId: kotlin.String,

    val servings: kotlin.Int,

    val status: MealPlanStatus,

    @SerialName(value = "title_fr") val titleFr: kotlin.String?,

    @SerialName(value = "total_cost_eur") val totalCostEur: kotlin.Double?,

    @Serializable(with = LocalDateSerializer::class) @SerialName(value = "week_end_date") val weekEndDate: LocalDate,

    @Serializable(with = LocalDateSerializer::class) @SerialName(value = "week_start_date") val weekStartDate: LocalDate

)

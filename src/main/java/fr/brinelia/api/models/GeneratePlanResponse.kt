/*
 * Carries the decoded result of generating a weekly meal plan: the planned days, ids linking the
 * plan to its grocery list, servings, a summary and any warnings.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys, and the last three fields fall back to false, false
 * and 0 when the key is absent.
 */
@Serializable
data class GeneratePlanResponse(
    val days: List<PlannedDayRead>,
    @SerialName("grocery_list_id") val groceryListId: String,
    @SerialName("meal_plan_id") val mealPlanId: String,
    val servings: Int,
    val summary: PlanSummaryRead,
    val warnings: List<String>,
    @SerialName("week_start_date") val weekStartDate: LocalDate,
    @SerialName("count_incoming_deliveries") val countIncomingDeliveries: Boolean? = false,
    @SerialName("offers_later_start") val offersLaterStart: Boolean? = false,
    @SerialName("xp_awarded") val xpAwarded: Int? = 0,
)

/*
 * Serializable result of a calendar import for one meal plan, where rejected defaults to 0 and
 * rejections to null when absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalendarImportResult(
    val ignored: Int,
    @SerialName("meal_plan_id")
    val mealPlanId: String,
    val moved: Int,
    val unchanged: Int,
    val rejected: Int? = 0,
    val rejections: List<CalendarRejectionRead>? = null,
)

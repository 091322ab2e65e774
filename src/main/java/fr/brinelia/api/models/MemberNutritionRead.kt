/*
 * Carries one member's nutrition summary for a period between periodStart and periodEnd, mapped to
 * and from snake_case JSON keys by kotlinx.serialization.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last four properties have defaults, so input missing those keys still decodes.
 * micronutrientsAvailable then reads false, while an explicit null stays null. The period dates
 * use the LocalDate serializer's ISO format, such as "2024-03-01".
 */
@Serializable
data class MemberNutritionRead(
    @SerialName("avg_calories") val avgCalories: Double?,
    @SerialName("avg_carbs_g") val avgCarbsG: Double?,
    @SerialName("avg_fat_g") val avgFatG: Double?,
    @SerialName("avg_fiber_g") val avgFiberG: Double?,
    @SerialName("avg_protein_g") val avgProteinG: Double?,
    @SerialName("calorie_target") val calorieTarget: Int?,
    @SerialName("days_logged") val daysLogged: Int,
    @SerialName("member_id") val memberId: String,
    val micronutrients: MicronutrientsRead,
    @SerialName("period_end") val periodEnd: LocalDate,
    @SerialName("period_start") val periodStart: LocalDate,
    @SerialName("protein_target_g") val proteinTargetG: Double?,
    @SerialName("carbs_target_g") val carbsTargetG: Int? = null,
    @SerialName("fat_target_g") val fatTargetG: Int? = null,
    @SerialName("fiber_target_g") val fiberTargetG: Int? = null,
    @SerialName("micronutrients_available") val micronutrientsAvailable: Boolean? = false,
)

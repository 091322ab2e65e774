/*
 * Models a member's nutrition summary over a date period for kotlinx.serialization, mapping
 * snake_case JSON keys to properties and reading both period dates as ISO-8601 date strings.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, only fiber_target_g and meals may be missing and then fall back to
 * null; the other nullable targets must still appear, even as null. The protein target is a
 * Double, while the other targets are Int.
 */
@Serializable
data class MemberNutritionDailyRead(
    @SerialName("calorie_target") val calorieTarget: Int?,
    @SerialName("carbs_target_g") val carbsTargetG: Int?,
    @SerialName("days") val days: List<NutritionDayRead>,
    @SerialName("fat_target_g") val fatTargetG: Int?,
    @SerialName("logged_days") val loggedDays: Int,
    @SerialName("member_id") val memberId: String,
    @SerialName("on_target_days") val onTargetDays: Int?,
    @SerialName("period_end") @Serializable(LocalDateSerializer::class) val periodEnd: LocalDate,
    @SerialName("period_start") @Serializable(LocalDateSerializer::class) val periodStart: LocalDate,
    @SerialName("protein_target_g") val proteinTargetG: Double?,
    @SerialName("fiber_target_g") val fiberTargetG: Int? = null,
    @SerialName("meals") val meals: List<MealTypeAverageRead>? = null,
)

package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Read projection for one day in a plan.
 */
@Serializable
data class PlanDayRead(
    @SerialName("calories_per_serving") val caloriesPerServing: Double?,
    @Serializable(with = LocalDateSerializer::class) val date: LocalDate,
    @SerialName("day_of_week")
    @Serializable(with = DayOfWeekSerializer::class)
    val dayOfWeek: DayOfWeek,
    @SerialName("estimated_cost_eur") val estimatedCostEur: Double?,
    @SerialName("recipe_id") val recipeId: String,
    @SerialName("title_fr") val titleFr: String,
    @SerialName("total_time_minutes") val totalTimeMinutes: Int,
    val incompatible: Boolean? = false,
    @SerialName("is_cooked") val isCooked: Boolean? = false,
    @SerialName("leftover_id") val leftoverId: String? = null,
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String? = null,
    @SerialName("title_en") val titleEn: String? = null,
)

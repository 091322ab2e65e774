/*
 * Holds a household record decoded from JSON by kotlinx.serialization, mapping snake_case keys to
 * camelCase properties and nesting members and enum-like settings.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must be present when decoding, even the nullable budget and servings
 * ones, or decoding fails. Defaulted ones may be omitted. For min_cook_time_minutes, an absent key
 * yields 0, while an explicit null stays null.
 */
@Serializable
data class HouseholdRead(
    @SerialName("budget_per_week_eur") val budgetPerWeekEur: Double?,
    @SerialName("created_at") val createdAt: Instant,
    val currency: String,
    @SerialName("default_servings") val defaultServings: Int?,
    val id: String,
    @SerialName("is_active") val isActive: Boolean,
    val language: String,
    @SerialName("max_cook_time_minutes") val maxCookTimeMinutes: Int,
    val members: List<HouseholdMemberRead>,
    val name: String,
    val timezone: String,
    @SerialName("cooking_level") val cookingLevel: CookingLevel? = null,
    @SerialName("dinner_weekdays") val dinnerWeekdays: List<DayOfWeek>? = null,
    @SerialName("lunch_weekdays") val lunchWeekdays: List<DayOfWeek>? = null,
    @SerialName("meal_times") val mealTimes: List<MealTime>? = null,
    // Optional in the payload; falls back to 0 when absent.
    @SerialName("min_cook_time_minutes") val minCookTimeMinutes: Int? = 0,
    @SerialName("recipe_style") val recipeStyle: RecipeStyle? = null,
    @SerialName("variety_level") val varietyLevel: VarietyLevel? = null,
)

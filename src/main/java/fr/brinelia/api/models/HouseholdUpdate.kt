/*
 * A kotlinx.serialization data class holding optional household settings, with each property
 * mapped to a snake_case JSON key through @SerialName.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding an object that carries only some
 * keys, for example just "name", succeeds and leaves each omitted property null.
 */
@Serializable
data class HouseholdUpdate(
    @SerialName("budget_per_week_eur") val budgetPerWeekEur: Double? = null,
    @SerialName("cooking_level") val cookingLevel: CookingLevel? = null,
    @SerialName("default_servings") val defaultServings: Int? = null,
    @SerialName("dinner_weekdays") val dinnerWeekdays: List<DayOfWeek>? = null,
    @SerialName("language") val language: String? = null,
    @SerialName("lunch_weekdays") val lunchWeekdays: List<DayOfWeek>? = null,
    @SerialName("max_cook_time_minutes") val maxCookTimeMinutes: Int? = null,
    @SerialName("meal_times") val mealTimes: List<MealTime>? = null,
    @SerialName("min_cook_time_minutes") val minCookTimeMinutes: Int? = null,
    @SerialName("name") val name: String? = null,
    @SerialName("recipe_style") val recipeStyle: RecipeStyle? = null,
    @SerialName("timezone") val timezone: String? = null,
    @SerialName("variety_level") val varietyLevel: VarietyLevel? = null
)

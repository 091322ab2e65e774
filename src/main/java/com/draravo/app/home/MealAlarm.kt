package com.draravo.app.home

import kotlinx.datetime.LocalDateTime

/** A reminder to start a planned recipe, or to act on the upcoming week. */
data class MealAlarm(
    /** Stable id — `meal-<mealPlanRecipeId>` or `meal-nextweek-…`. */
    val id: String,
    /** The wall-clock moment the alarm fires (already lead-advanced). */
    val at: LocalDateTime,
    val title: String,
    val body: String,
    /** Empty for the next-week prompt (it isn't a cooking alarm). */
    val recipeId: String,
    /** Empty for the next-week prompt. */
    val mealPlanRecipeId: String,
    val nextWeek: Boolean = false,
)

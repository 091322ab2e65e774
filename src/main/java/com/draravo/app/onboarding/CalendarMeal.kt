package com.draravo.app.onboarding

import kotlinx.datetime.LocalDate

/**
 * A meal (by key) placed on a calendar date.
 */
data class CalendarMeal(val date: LocalDate, val key: MealKey)

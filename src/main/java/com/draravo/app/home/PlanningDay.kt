package com.draravo.app.home

import kotlinx.datetime.LocalDate

/** One day of the week board: its dinner, and its lunch when the board has one. */
data class PlanningDay(
    val date: LocalDate,
    val label: String,
    val isToday: Boolean,
    val meals: List<PlanningMeal>,
)

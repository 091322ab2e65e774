package com.draravo.app.home

import fr.brinelia.api.models.MealSlot

import kotlinx.datetime.LocalDate

/** One day of the week strip: the day letter and number, its state, and the meals still to cook. */
data class StripDay(
    val letter: String, val day: Int, val state: StripState, val isToday: Boolean,
    val date: LocalDate,
    val toCook: List<MealSlot> = emptyList(),
)

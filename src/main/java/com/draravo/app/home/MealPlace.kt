package com.draravo.app.home

import kotlinx.datetime.LocalDate

/**
 * A meal slot of the board: its date plus whether it is the lunch slot.
 */
data class MealPlace(val date: LocalDate, val lunch: Boolean)

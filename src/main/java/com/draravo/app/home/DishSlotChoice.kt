package com.draravo.app.home

import kotlinx.datetime.LocalDate

/**
 * One mealtime a dish could be placed on, with the label the picker shows for it.
 */
data class DishSlotChoice(
    val date: LocalDate,
    val lunch: Boolean,
    /** The label shown for this choice. */
    val label: String,
    /** The part of the label naming the meal being replaced. */
    val replaces: String,
    val month: String,
    val day: Int,
)

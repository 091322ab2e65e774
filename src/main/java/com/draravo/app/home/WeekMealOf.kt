package com.draravo.app.home

import fr.brinelia.api.models.SlotMealRead
import kotlinx.datetime.LocalDate

/** Un repas de créneau avec ses portions, sa date et s'il s'agit d'un midi. */
data class WeekMealOf(
    val meal: SlotMealRead,
    val servings: Int,
    val date: LocalDate,
    val lunch: Boolean,
)

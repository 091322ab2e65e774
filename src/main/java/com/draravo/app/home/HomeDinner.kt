package com.draravo.app.home

import fr.brinelia.api.models.SlotMealRead
import kotlinx.datetime.LocalDate

/**
 * Tonight's dinner for [date]; [meal] is `null` when no dinner is planned.
 */
internal data class HomeDinner(
    val date: LocalDate,
    val meal: SlotMealRead?,
    val servings: Int,
)

package com.draravo.app.home

import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.SlotMealRead

/** A meal as Home displays it — one slot, its meal if any, and the servings. */
data class HomeMeal(
    val slot: MealSlot,
    val meal: SlotMealRead?,
    val servings: Int,
)

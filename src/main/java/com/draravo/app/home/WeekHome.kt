package com.draravo.app.home

import fr.brinelia.api.models.GroceryListRead
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.WeekBoardRead

/** L'accueil : le Week, les courses et le frigo. */
data class WeekHome(
    val board: WeekBoardRead,
    val groceries: GroceryListRead?,
    val fridge: List<PantryItemRead>?,
)

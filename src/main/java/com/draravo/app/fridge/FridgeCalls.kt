package com.draravo.app.fridge

import com.draravo.app.recipes.IngredientPick
import fr.brinelia.api.models.FridgeSummaryRead
import fr.brinelia.api.models.LeftoverRead
import fr.brinelia.api.models.PantryClearRead
import fr.brinelia.api.models.PantryItemCreate
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate
import fr.brinelia.api.models.PantryStorage

/**
 * The calls of the Frigo screen — the pantry, its portions, and adding food — handed in as plain suspend functions.
 */
class FridgeCalls(
    val pantry: suspend () -> FridgeLoad,
    val leftovers: suspend () -> List<LeftoverRead>?,
    val summary: suspend () -> FridgeSummaryRead?,
    val leave: suspend (String, LeaveChoice) -> Boolean? = { _, _ -> null },
    val update: suspend (String, PantryItemUpdate) -> PantryItemRead? = { _, _ -> null },
    val move: suspend (String, PantryStorage) -> Boolean? = { _, _ -> null },
    /**
     * Empties the whole pantry at once. Null when the action isn't available.
     */
    val clear: (suspend () -> PantryClearRead?)? = null,
    val search: suspend (String) -> List<IngredientPick>? = { _ -> null },
    val add: suspend (PantryItemCreate) -> AddFoodResult = { AddFoodResult.Failed(null) },
    /**
     * Instant, last-good reads from the local cache. Null means nothing is cached. They are plain functions, never flows.
     */
    val cachedPantry: () -> FridgeLoad? = { null },
    val cachedLeftovers: () -> List<LeftoverRead>? = { null },
    val cachedSummary: () -> FridgeSummaryRead? = { null },
)

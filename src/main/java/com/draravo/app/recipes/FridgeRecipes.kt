package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeSummaryRead

/** The state of the fridge recipes: loaded, locked or failed. */
sealed interface FridgeRecipes {
    /**
     * Loaded may hold an empty list, which is neither Locked nor Failed.
     */
    data class Loaded(val recipes: List<RecipeSummaryRead>) : FridgeRecipes
    data object Locked : FridgeRecipes
    data object Failed : FridgeRecipes
}

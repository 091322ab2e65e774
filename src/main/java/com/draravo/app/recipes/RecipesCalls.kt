package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeSummaryRead

/** The calls each request runs, plus the cache reads. */
class RecipesCalls(
    val search: suspend (RecipeQuery) -> List<RecipeSummaryRead>?,
    val count: suspend (RecipeQuery) -> Int?,
    val fridge: suspend (RecipeQuery) -> FridgeRecipes,
    val forYou: suspend (String, Int) -> List<RecipeSummaryRead>?,
    val love: suspend (String, Boolean) -> Boolean,
    val delete: suspend (String) -> Boolean?,
    val householdId: String?,
    val cachedSearch: (RecipeQuery) -> List<RecipeSummaryRead>? = { null },
    val cachedFridge: (RecipeQuery) -> FridgeRecipes? = { null },
    val cachedForYou: (String, Int) -> List<RecipeSummaryRead>? = { _, _ -> null },
)

package com.draravo.app.recipes

import fr.brinelia.api.models.DietTag
import fr.brinelia.api.models.RecipeBudget
import fr.brinelia.api.models.RecipeCraving
import fr.brinelia.api.models.RecipeCuisineGroup
import fr.brinelia.api.models.RecipeDifficultyLevel
import fr.brinelia.api.models.RecipeMealFilter
import fr.brinelia.api.models.RecipeNutritionGoal
import fr.brinelia.api.models.RecipeSort

/**
 * Everything that decides WHICH recipes a request returns — every filter and sort, plus
 * the craving and the in-season flag.
 *
 * Because it doubles as the cache key and the fetch input in one object, the cached key
 * and the request can never disagree.
 */
data class RecipeQuery(
    val text: String = "", val craving: RecipeCraving? = null, val inSeason: Boolean = false,
    val maxMinutes: Int? = null,
    val householdId: String? = null,
    val limit: Int = 30, val offset: Int = 0,
    val meals: List<RecipeMealFilter> = emptyList(), val diets: List<DietTag> = emptyList(),
    val goals: List<RecipeNutritionGoal> = emptyList(),
    val budget: RecipeBudget? = null, val cuisines: List<RecipeCuisineGroup> = emptyList(),
    val difficulty: RecipeDifficultyLevel? = null, val maxMissing: Int? = null,
    val forHouseholdId: String? = null, val sort: RecipeSort = RecipeSort.relevance,
)

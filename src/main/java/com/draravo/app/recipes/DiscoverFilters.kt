package com.draravo.app.recipes

import fr.brinelia.api.models.DietTag
import fr.brinelia.api.models.RecipeBudget
import fr.brinelia.api.models.RecipeCraving
import fr.brinelia.api.models.RecipeCuisineGroup
import fr.brinelia.api.models.RecipeMealFilter
import fr.brinelia.api.models.RecipeNutritionGoal

/**
 * Filtres combinables appliqués aux résultats de Découvrir.
 */
data class DiscoverFilters(
    val availability: Availability = Availability.ALL,
    val maxMinutes: Int? = null,
    val meals: Set<RecipeMealFilter> = emptySet(),
    val diets: Set<DietTag> = emptySet(),
    // Objectifs nutritionnels.
    val goals: Set<RecipeNutritionGoal> = emptySet(),
    // null = pas de filtre de budget.
    val budget: RecipeBudget? = null,
    val cuisines: Set<RecipeCuisineGroup> = emptySet(),
    // null = pas de filtre de difficulté.
    val difficulty: DifficultyChoice? = null,
    // « De saison ».
    val inSeason: Boolean = false,
    // null = pas de filtre d'envie.
    val craving: RecipeCraving? = null,
)

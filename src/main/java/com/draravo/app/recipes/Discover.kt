package com.draravo.app.recipes

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.models.DietTag
import fr.brinelia.api.models.RecipeBudget
import fr.brinelia.api.models.RecipeCraving
import fr.brinelia.api.models.RecipeCuisineGroup
import fr.brinelia.api.models.RecipeDifficulty
import fr.brinelia.api.models.RecipeMealFilter
import fr.brinelia.api.models.RecipeNutritionGoal
import fr.brinelia.api.models.RecipeSort
import fr.brinelia.api.models.RecipeSummaryRead

fun Availability.label(s: Strings = FrStrings): String =
    when (this) {
        Availability.ALL -> s.discover.availAll
        Availability.MINE -> s.discover.availMine
        Availability.MISSING_1 -> s.discover.availMissing1
        Availability.MISSING_2 -> s.discover.availMissing2
    }

fun DifficultyChoice.label(s: Strings = FrStrings): String =
    when (this) {
        DifficultyChoice.EASY -> s.discover.diffEasy
        DifficultyChoice.INTERMEDIATE -> s.discover.diffIntermediate
        DifficultyChoice.ADVANCED -> s.discover.diffAdvanced
    }

/**
 * Any meal not listed gives an empty label. The same holds for the other API enums below.
 */
fun RecipeMealFilter.label(s: Strings = FrStrings): String =
    when (this) {
        RecipeMealFilter.breakfast -> s.discover.breakfast
        RecipeMealFilter.lunch -> s.discover.lunch
        RecipeMealFilter.dinner -> s.discover.dinner
        RecipeMealFilter.snack -> s.discover.snack
        RecipeMealFilter.dessert -> s.discover.dessert
        else -> ""
    }

fun DietTag.label(s: Strings = FrStrings): String =
    when (this) {
        DietTag.vegetarian -> s.discover.vegetarian
        DietTag.vegan -> s.discover.vegan
        DietTag.pescatarian -> s.discover.pescatarian
        DietTag.gluten_free -> s.discover.glutenFree
        DietTag.lactose_free -> s.discover.lactoseFree
        DietTag.pork_free -> s.discover.porkFree
        else -> ""
    }

fun RecipeNutritionGoal.label(s: Strings = FrStrings): String =
    when (this) {
        RecipeNutritionGoal.high_protein -> s.discover.highProtein
        RecipeNutritionGoal.low_calorie -> s.discover.lowCalorie
        RecipeNutritionGoal.high_fiber -> s.discover.highFiber
        RecipeNutritionGoal.balanced -> s.discover.balanced
        else -> ""
    }

fun RecipeCuisineGroup.label(s: Strings = FrStrings): String =
    when (this) {
        RecipeCuisineGroup.french -> s.discover.french
        RecipeCuisineGroup.italian -> s.discover.italian
        RecipeCuisineGroup.asian -> s.discover.asian
        RecipeCuisineGroup.mediterranean -> s.discover.mediterranean
        RecipeCuisineGroup.mexican -> s.discover.mexican
        RecipeCuisineGroup.indian -> s.discover.indian
        RecipeCuisineGroup.other -> s.discover.otherCuisine
        else -> ""
    }

/**
 * Any value other than low is labelled medium.
 */
fun RecipeBudget.label(s: Strings = FrStrings): String =
    if (this == RecipeBudget.low) s.discover.budgetLow else s.discover.budgetMedium

fun RecipeSort.label(s: Strings = FrStrings): String =
    when (this) {
        RecipeSort.relevance -> s.discover.sortRelevance
        RecipeSort.time -> s.discover.sortTime
        RecipeSort.missing -> s.discover.sortMissing
        RecipeSort.favourites -> s.discover.sortFavourites
        else -> ""
    }

fun RecipeDifficulty.label(s: Strings = FrStrings): String =
    when (this) {
        RecipeDifficulty.easy -> s.discover.levelEasy
        RecipeDifficulty.medium -> s.discover.levelMedium
        RecipeDifficulty.hard -> s.discover.levelHard
        RecipeDifficulty.very_hard -> s.discover.levelVeryHard
        else -> ""
    }

/** Paliers du filtre « moins de N min ». */
val MAX_TIMES = listOf(15, 30, 45, 60)

/** Tris proposés. */
val SORTS = listOf(RecipeSort.relevance, RecipeSort.time, RecipeSort.missing, RecipeSort.favourites)

/** Les recettes de saison : la requête ne pose que le drapeau de saison. */
val SEASON_QUERY = RecipeQuery(inSeason = true, limit = 12)

/**
 * Ordre de priorité des régimes pour l'affichage, indépendant de l'ordre de
 * l'enum de l'API : le premier régime trouvé dans la recette est celui qu'on nomme.
 */
private val DIET_PRIORITY =
    listOf(
        DietTag.vegan,
        DietTag.vegetarian,
        DietTag.pescatarian,
        DietTag.gluten_free,
        DietTag.lactose_free,
        DietTag.pork_free,
    )

/**
 * Une chip par filtre actif. Chaque chip sait retirer son propre filtre : soustraire
 * la valeur ou effacer le champ.
 */
fun filterChips(f: DiscoverFilters, s: Strings = FrStrings): List<FilterChip> =
    buildList {
        // ALL means no availability filter, so it gets no chip.
        if (f.availability != Availability.ALL) add(FilterChip(f.availability.label(s)) { it.copy(availability = Availability.ALL) })
        f.maxMinutes?.let { add(FilterChip(s.discover.lessThan(it)) { state -> state.copy(maxMinutes = null) }) }
        // Each chip removes only its own value from the set. Other meals selected alongside it
        // stay.
        f.meals.forEach { add(FilterChip(it.label(s)) { state -> state.copy(meals = state.meals - it) }) }
        f.diets.forEach { add(FilterChip(it.label(s)) { state -> state.copy(diets = state.diets - it) }) }
        f.goals.forEach { add(FilterChip(it.label(s)) { state -> state.copy(goals = state.goals - it) }) }
        // Uses the chip wording for medium, not the plain label from RecipeBudget.label. Any
        // budget other than low is shown as medium.
        f.budget?.let { add(FilterChip(if (it == RecipeBudget.low) s.discover.budgetLow else s.discover.budgetMediumChip) { state -> state.copy(budget = null) }) }
        f.cuisines.forEach { add(FilterChip(it.label(s)) { state -> state.copy(cuisines = state.cuisines - it) }) }
        f.difficulty?.let { add(FilterChip(it.label(s)) { state -> state.copy(difficulty = null) }) }
        if (f.inSeason) add(FilterChip(s.discover.inSeasonChip) { it.copy(inSeason = false) })
        // Le titre de la chip est celui de la tuile d'envie.
        f.craving?.let { craving ->
            cravings(s).find { it.craving == craving }?.let { add(FilterChip(it.label) { state -> state.copy(craving = null) }) }
        }
    }

/**
 * Counts chips, not fields. Each selected meal, diet, goal and cuisine counts once, and a craving
 * without a matching tile is not counted.
 */
fun DiscoverFilters.activeCount(): Int = filterChips(this).size

/**
 * Tout le passage filtres UI → requête en un endroit.
 *
 * [householdId] n'est utilisé que si [fridge] est demandé.
 */
fun discoverQuery(
    f: DiscoverFilters,
    text: String,
    householdId: String?,
    fridge: Boolean = false,
    sort: RecipeSort = RecipeSort.relevance,
    limit: Int = 30,
    offset: Int = 0,
): RecipeQuery {
    // Le frigo ne s'applique qu'à un foyer connu : sinon on retombe sur la vue libre.
    val frigo = fridge && householdId != null
    // The household id and the allowed missing count are sent together or not at all, so a null
    // household always gives the open view, even with fridge = true.
    return RecipeQuery(
        text = text,
        craving = f.craving,
        inSeason = f.inSeason,
        maxMinutes = f.maxMinutes,
        limit = limit,
        offset = offset,
        meals = f.meals.toList(),
        diets = f.diets.toList(),
        goals = f.goals.toList(),
        budget = f.budget,
        cuisines = f.cuisines.toList(),
        difficulty = f.difficulty?.level,
        // Le nombre de manquants admis ne compte que pour le frigo.
        maxMissing = if (frigo) f.availability.maxMissing else null,
        forHouseholdId = if (frigo) householdId else null,
        // Le tri par manquants exige le foyer : dans la vue libre, il retombe sur la pertinence.
        sort =
            if (frigo) {
                // In the fridge view every sort is kept as asked, including missing.
                sort
            } else {
                // Outside the fridge view no household is sent, so sorting by missing ingredients
                // would have nothing to count against. Only that sort is replaced; time and
                // favourites pass through.
                sort.takeIf { it != RecipeSort.missing } ?: RecipeSort.relevance
            },
    )
}

/** Les idées « pour vos placards » de l'accueil : vue frigo du foyer, triée par manquants. */
fun fridgeIdeasQuery(householdId: String): RecipeQuery =
    discoverQuery(
        DiscoverFilters(availability = Availability.MISSING_2),
        "",
        householdId,
        fridge = true,
        sort = RecipeSort.missing,
        limit = 100,
    )

/** « Mes recettes » : les recettes enregistrées par le foyer. */
fun myRecipesQuery(householdId: String): RecipeQuery =
    RecipeQuery(householdId = householdId, limit = 100)

/**
 * « Idées pour vos placards » ne garde que les recettes qui utilisent au moins un
 * ingrédient disponible, dix au plus.
 */
fun fridgeIdeas(found: FridgeRecipes): FridgeRecipes =
    when (found) {
        is FridgeRecipes.Loaded ->
            FridgeRecipes.Loaded(found.recipes.filter(::usesFridge).take(10))
        else -> found
    }

/** Le badge de disponibilité : tout disponible, ou le nombre de manquants. */
fun availabilityBadge(missing: Int, s: Strings = FrStrings): String =
    if (missing == 0) s.discover.allAvailable else s.discover.missing(missing)

/** Le « disponibles/total » d'une vignette — `null` si l'un des deux comptes manque. */
fun availableOf(recipe: RecipeSummaryRead): String? {
    // A null count on either side gives no text rather than a guessed figure. For example, 8
    // ingredients with 3 missing gives "5/8".
    val total = recipe.ingredientCount ?: return null
    val missing = recipe.missingCount ?: return null
    return "${total - missing}/$total"
}

/** `true` si au moins un ingrédient de la recette est disponible. */
fun usesFridge(recipe: RecipeSummaryRead): Boolean =
    (recipe.ingredientCount ?: 0) - (recipe.missingCount ?: 0) > 0

/** La méta d'une vignette : la durée, puis le niveau. */
fun cardMeta(recipe: RecipeSummaryRead, s: Strings = FrStrings): String =
    listOfNotNull(s.duration(recipe.totalTimeMinutes), recipe.difficulty?.label(s)?.takeIf { it.isNotBlank() })
        .joinToString(" · ")

/**
 * La ligne « pour vous » : la durée, puis le régime le plus prioritaire de la
 * recette, à défaut son niveau.
 */
fun forYouLine(recipe: RecipeSummaryRead, s: Strings = FrStrings): String {
    // Tags are deduplicated, then read in DIET_PRIORITY order, so a recipe tagged both vegetarian
    // and vegan shows vegan. A blank label counts as no diet.
    val regime = recipe.dietTags.orEmpty().toSet().let { tags -> DIET_PRIORITY.firstOrNull(tags::contains)?.label(s)?.takeIf { it.isNotBlank() } }
    // A diet replaces the level; the level only appears when no listed diet matched.
    return listOfNotNull(s.duration(recipe.totalTimeMinutes), regime ?: recipe.difficulty?.label(s)?.takeIf { it.isNotBlank() })
        .joinToString(" · ")
}

/** Le sous-titre des résultats. */
fun resultsSubtitle(
    count: Int,
    searching: Boolean,
    s: Strings = FrStrings,
): String =
    if (count == 0 && searching) s.discover.noRecipeForSearch else s.discover.recipesCount(count)

fun filtersSubtitle(count: Int, s: Strings = FrStrings): String = s.discover.filtersSubtitle(count)

fun seeRecipes(count: Int, s: Strings = FrStrings): String = s.discover.seeRecipes(count)

fun criteriaKept(
    count: Int,
    s: Strings = FrStrings,
): String = s.discover.criteriaKept(count)

/** Le message vide qui cite la recherche. */
fun noRecipeFound(text: String, s: Strings = FrStrings): String = s.discover.noRecipeFound(text)

fun backToSelection(count: Int, s: Strings = FrStrings): String = s.discover.backToSelection(count)

/** Le coût d'une portion en centimes, arrondi au plus proche. */
private fun servingCents(
    total: Double,
    servings: Int,
): Long = (Math.rint(total * 100.0).toLong() * 2 + maxOf(servings, 1)) / (2L * maxOf(servings, 1))

/** La fourchette de prix d'une portion ; `null` sans prix bas ou haut. */
fun servingPriceRange(
    low: Double?,
    high: Double?,
    servings: Int,
    s: Strings = FrStrings,
): String? {
    // Both ends are needed; one price alone gives no line at all.
    if (low == null || high == null) return null
    // Each total is rounded to whole cents, then divided by servings, rounding halves up: (cents ×
    // 2 + n) / (2n). For example, 7.00 over 3 servings gives 1403 / 6 = 233 cents, and 0.05 over 2
    // gives 13 / 4 = 3 cents. A serving count of zero or less counts as 1.
    val min = servingCents(low, servings)
    val max = servingCents(high, servings)
    // Splits cents into euros and remaining cents, so 233 becomes 2 and 33.
    val cost: (Long) -> String = { s.eurosWithCents(it / 100, it % 100) }
    // Low and high can round to the same cent amount; a single price is shown instead of a range
    // like "2,33 – 2,33".
    return if (min == max) s.discover.priceSingle(cost(min)) else s.discover.priceRange(cost(min), cost(max))
}

fun priceSource(s: Strings = FrStrings): String = s.discover.priceSource

/** La saison d'un mois donné. */
fun seasonName(month: Int, s: Strings = FrStrings): String =
    when (month) {
        // 9, 10 and 11 fall to autumn, and so does any value outside 1..12.
        12, 1, 2 -> s.discover.winter
        3, 4, 5 -> s.discover.spring
        6, 7, 8 -> s.discover.summer
        else -> s.discover.autumn
    }

/** Les idées pour une envie : le seul filtre posé est l'envie. */
fun cravingIdeasQuery(
    craving: RecipeCraving,
    householdId: String?,
): RecipeQuery = discoverQuery(DiscoverFilters(craving = craving), "", householdId, limit = 10)

/** Le libellé de l'envie, le même que celui de sa chip de filtre. */
fun cravingTitle(craving: RecipeCraving, s: Strings = FrStrings): String? = cravings(s).find { it.craving == craving }?.label

/** Toucher l'envie déjà choisie la désélectionne. */
fun toggleCraving(
    current: RecipeCraving?,
    touched: RecipeCraving,
): RecipeCraving? = if (current == touched) null else touched

/*
 * Declares the text of the Discover tab: search, filter sheets, sort options and availability
 * against the user's own ingredients. It also covers price, difficulty, cuisine, meal, season,
 * diet and goal chips, cravings and empty-state messages. Properties are fixed labels. Functions
 * receive a count, duration, price or search text and return the whole phrase, so plural forms and
 * word order stay inside each language's implementation. Several declarations share a line,
 * separated by semicolons; each is still its own member that every implementation must override.
 */
package com.draravo.app.i18n

/** Textes de l'onglet Découvrir : recherche, filtres, tris. */
interface DiscoverTexts {
    val love: String; val unlove: String
    val seeMore: String
    /**
     * Each count function returns a complete phrase rather than a number plus a word, because the
     * noun must agree with the count (one recipe, two recipes), and that agreement differs between
     * languages.
     */
    fun seeRecipes(count: Int): String
    fun recipesCount(count: Int): String
    fun criteriaKept(count: Int): String
    fun filtersSubtitle(count: Int): String
    fun backToSelection(count: Int): String

    val byYourCriteria: String
    val withWhatYouHave: String; val withWhatYouHaveSub: String
    val availability: String; val availMine: String; val availMissing1: String; val availMissing2: String
    val availAll: String; val availPremium: String
    /**
     * missing is a function taking a count, while its neighbours on this line are fixed strings.
     */
    fun missing(count: Int): String; val addIngredients: String
    val nothingYet: String; val emptyFridge: String; val fridgeLocked: String
    val filters: String; val reset: String; val resetFilters: String; val editFilters: String; val optional: String; val next: String
    val sortBy: String; val sortFavourites: String; val sortTime: String; val sortMissing: String; val sortRelevance: String
    val priceSource: String
    /**
     * Both bounds arrive as already formatted strings, so currency and decimal style come from the
     * caller. priceSingle covers the case where only one price is known.
     */
    fun priceRange(low: String, high: String): String
    fun priceSingle(price: String): String
    val levelEasy: String; val levelMedium: String; val levelHard: String; val levelVeryHard: String
    /**
     * The limit is passed in minutes, and the implementation chooses how to phrase it, for example
     * as a "less than" chip label.
     */
    fun lessThan(minutes: Int): String
    /**
     * Receives the searched text so that the no-result message can repeat it.
     */
    fun noRecipeFound(text: String): String
    val noRecipeForSearch: String; val noRecipeWithFilters: String; val noneFound: String
    val searchHint: String
    val clearSearch: String
    val importLink: String
    val totalTime: String
    /**
     * otherCuisine is the catch-all label next to the named cuisines in this group.
     */
    val mediterranean: String; val italian: String; val mexican: String; val french: String; val indian: String; val asian: String; val otherCuisine: String
    val meals: String; val pescatarian: String
    val seasonality: String; val inSeasonChip: String; val seasonOnly: String
    val goals: String; val highProtein: String; val lowCalorie: String; val budget: String; val highFiber: String; val balanced: String
    val cookToday: String
    val discoverPremium: String; val premiumSoon: String; val diets: String; val glutenFree: String; val lactoseFree: String; val vegan: String
    val seasonal: String
    val seasonalSub: String
    val dessert: String
    val breakfast: String
    val lunch: String
    val dinner: String
    val snack: String
    val seeAll: String
    val cuisine: String
    val anyCraving: String
    val cravingQuick: String; val cravingHighProtein: String; val cravingLowBudget: String; val cravingChicken: String
    val cravingPasta: String; val cravingVegetarian: String; val cravingFish: String; val cravingAsian: String
    val forYou: String; val forYouSub: String
    val advanced: String
    val budgetAny: String; val budgetLow: String; val budgetMedium: String; val budgetMediumChip: String
    val difficulty: String; val diffEasy: String; val diffIntermediate: String; val diffAdvanced: String
    val anyTime: String
    val porkFree: String; val vegetarian: String
    val spring: String; val summer: String; val autumn: String; val winter: String
    val safetyNote: String; val safetyAlways: String
    /**
     * These three labels state how many options a filter group allows to be picked.
     */
    val severalChoices: String; val oneChoice: String; val allAvailable: String
}

/*
 * Provides English wording for the recipe discovery area by implementing DiscoverTexts, covering
 * craving chips, home sections, search results, sorting and the filter sheet. Most members are
 * fixed labels. The count-based functions treat exactly 1 as singular and every other value as
 * plural, including 0 and negatives. The exceptions are seeRecipes and filtersSubtitle, which give
 * 0 its own sentence. Other functions splice caller-formatted text, such as a search query, a
 * minute count or price strings, into a sentence without altering it.
 */
package com.draravo.app.i18n

object EnDiscover : DiscoverTexts {
    /**
     * These are craving chip labels. Some repeat filter labels further down, for example
     * cravingVegetarian and vegetarian, or cravingHighProtein and highProtein, but they are
     * separate members, so each can be reworded alone.
     */
    override val cravingQuick = "Quick"
    override val cravingLowBudget = "On a budget"
    override val cravingHighProtein = "High protein"
    override val cravingVegetarian = "Vegetarian"
    override val cravingPasta = "Pasta"
    override val cravingChicken = "Chicken"
    override val cravingFish = "Fish"
    override val cravingAsian = "Asian food"
    override val importLink = "Import"
    override val searchHint = "A recipe, an ingredient…"

    /**
     * Only a count of 1 takes the singular sentence. criteriaKept(3) gives "Your 3 filters are
     * kept".
     */
    override fun criteriaKept(count: Int) =
        if (count == 1) "Your filter is kept" else "Your $count filters are kept"

    override val cookToday = "To cook today"
    override val byYourCriteria = "Matching your filters"
    override val filters = "Filters"

    override val withWhatYouHave = "With what you already have"
    override val withWhatYouHaveSub = "Ideas to cook with what's in your fridge"
    override val seeAll = "See all"
    override val next = "Next"

    override val seasonal = "Seasonal recipes"
    override val seasonalSub = "The best produce right now"

    override val anyCraving = "Craving something?"

    override val forYou = "Picked for you"
    override val forYouSub = "Simple ideas, your way"
    override val emptyFridge = "Add what you have at home to find recipes that fit."
    override val addIngredients = "Add my ingredients"
    override val fridgeLocked =
        "With Premium, find the recipes you can make with what you already have."
    override val discoverPremium = "Discover Premium"
    override val premiumSoon = "The Premium screen is coming soon."
    override val nothingYet = "No ideas here yet."
    override val allAvailable = "Everything's available"

    override val winter = "Winter"
    override val spring = "Spring"
    override val summer = "Summer"
    override val autumn = "Autumn"
    override val love = "Love it"
    override val unlove = "Remove from loved"

    override val levelEasy = "Easy"
    override val levelMedium = "Medium"
    override val levelHard = "Hard"
    override val levelVeryHard = "Very hard"

    override val vegetarian = "Vegetarian"
    override val vegan = "Vegan"
    override val pescatarian = "Pescatarian"
    override val glutenFree = "Gluten-free"
    override val lactoseFree = "Lactose-free"
    override val porkFree = "Pork-free"

    /**
     * The singular is written out literally as "1 recipe". Any other count, 0 included, uses the
     * plural, so 0 gives "0 recipes".
     */
    override fun recipesCount(count: Int) =
        if (count == 1) "1 recipe" else "$count recipes"

    override val noRecipeForSearch = "No recipes for this search"
    /**
     * The search text is wrapped in straight double quotes, escaped inside the Kotlin literal, and
     * inserted as given.
     */
    override fun noRecipeFound(text: String) =
        "No recipe matches \"$text\" with these filters. Try another word or adjust your filters."

    override val sortBy = "Sort by"
    override val sortRelevance = "Relevance"
    override val sortTime = "Time"
    override val sortMissing = "Missing ingredients"
    override val sortFavourites = "Household favourites"
    override val seeMore = "See more recipes"

    override val noneFound = "No recipe found"
    override val noRecipeWithFilters =
        "No recipe matches these filters. Try adjusting them."
    override val editFilters = "Edit filters"
    /**
     * The when checks 0 before 1. An empty result therefore reads "No recipes" with no number,
     * while 12 gives "See 12 recipes".
     */
    override fun seeRecipes(count: Int) = when (count) {
        0 -> "No recipes"
        1 -> "See 1 recipe"
        else -> "See $count recipes"
    }
    override val clearSearch = "Clear search"
    /**
     * The branches differ in more than the noun. The singular says "the recipe" without a number,
     * while the plural inserts the count, so 4 gives "Go back to the 4 recipes in your selection."
     */
    override fun backToSelection(count: Int) =
        if (count == 1) "Go back to the recipe in your selection."
        else "Go back to the $count recipes in your selection."
    override val resetFilters = "Reset filters"
    /**
     * This has the same meaning as safetyNote below, in a shorter form. The two are separate
     * members, so each can be edited independently.
     */
    override val safetyAlways =
        "Your allergies and strict restrictions from your profile always apply."
    override val reset = "Reset"
    /**
     * A count of 0 yields an invitation with no count. A count of 2 gives "2 filters selected for
     * your cravings."
     */
    override fun filtersSubtitle(count: Int) = when (count) {
        0 -> "Find the recipe that suits you."
        1 -> "1 filter selected for your cravings."
        else -> "$count filters selected for your cravings."
    }
    override val oneChoice = "One choice"
    override val severalChoices = "Several choices"
    override val optional = "Optional"
    override val availability = "Availability"
    override val availAll = "Show everything"
    override val availMine = "Only with my ingredients"
    /**
     * These caps are fixed strings and are not built from missing(), so rewording one does not
     * change the other.
     */
    override val availMissing1 = "1 missing ingredient at most"
    override val availMissing2 = "2 missing ingredients at most"
    override val availPremium = "Reading your fridge is part of Premium."
    /**
     * A count of 1 gives "1 ingredient missing" and 3 gives "3 ingredients missing". Any count
     * other than 1 takes the plural.
     */
    override fun missing(count: Int) =
        if (count == 1) "1 ingredient missing" else "$count ingredients missing"
    override val totalTime = "Total time"
    override val anyTime = "Any time"
    /**
     * The minutes are inserted as given and followed by "min", so lessThan(30) gives "Under 30
     * min".
     */
    override fun lessThan(minutes: Int) = "Under $minutes min"
    override val meals = "Meals"
    override val breakfast = "Breakfast"
    override val lunch = "Lunch"
    override val dinner = "Dinner"
    override val snack = "Snack"
    override val dessert = "Dessert"
    override val diets = "Diets"
    override val safetyNote =
        "The allergies and strict restrictions in your profile always apply, whatever your filters."
    override val advanced = "Advanced options"
    override val goals = "Nutrition goals"
    override val highProtein = "High protein"
    override val lowCalorie = "Low calorie"
    override val highFiber = "High fibre"
    override val balanced = "Balanced"
    override val budget = "Estimated budget per serving"
    override val budgetLow = "Low budget"
    /**
     * budgetMedium reads only "Medium" and relies on the budget heading for context.
     * budgetMediumChip carries the word "budget" itself, so it reads on its own.
     */
    override val budgetMedium = "Medium"
    override val budgetMediumChip = "Medium budget"
    override val budgetAny = "No preference"
    override val cuisine = "Cuisine"
    override val french = "French"
    override val italian = "Italian"
    override val asian = "Asian"
    override val mediterranean = "Mediterranean"
    override val mexican = "Mexican"
    override val indian = "Indian"
    override val otherCuisine = "Other"
    override val difficulty = "Difficulty"
    /**
     * These difficulty labels reuse the wording of levelEasy, levelMedium and levelHard, with
     * Intermediate shown as "Medium" and Advanced as "Hard", but they remain separate members.
     */
    override val diffEasy = "Easy"
    override val diffIntermediate = "Medium"
    override val diffAdvanced = "Hard"
    override val seasonality = "Seasonality"
    override val seasonOnly = "Seasonal produce only"
    override val inSeasonChip = "In season"
    override val priceSource = "Estimated prices: Open Prices (Open Food Facts)"
    /**
     * Both price functions take already formatted strings, so currency and decimals are up to the
     * caller; priceRange("2", "4") gives "2 to 4 per serving".
     */
    override fun priceRange(low: String, high: String) = "$low to $high per serving"
    override fun priceSingle(price: String) = "$price per serving"
}

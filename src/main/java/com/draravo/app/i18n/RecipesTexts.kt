/*
 * Declares the recipe-area text, mostly fixed wording packed several properties to a line, plus
 * functions that format passed values into sentences. Text for the recipe creation form sits in a
 * nested CreateRecipeTexts reached through create instead of being listed here. sideKcalPerPerson
 * takes a Long, not preformatted text, so any formatting of that number happens inside the
 * implementation.
 */
package com.draravo.app.i18n

interface RecipesTexts {
    val title: String; val tabDiscover: String; val tabMine: String; val searchRecipe: String; val seasonalRecipes: String
    val noSeasonalYet: String; val addMenu: String; val addRecipe: String; val importRecipe: String; val createSoon: String; val whatDoYouFancy: String
    val estimatesNote: String; val healthNote: String; val importPitch: String; val importIntro: String
    val importSources: String; val tapIngredient: String; val showMicros: String; val hideMicros: String
    val importInProgress: String; val filterAll: String; val filterCreated: String
    val filterImported: String; val clear: String; val noMatch: String; val recipe: String
    val prep: String; val bannerSpring: String; val bannerSummer: String; val bannerAutumn: String
    val bannerWinter: String; val myRecipes: String; val seeAll: String; val myImports: String
    val seeMyImports: String; val importMyRecipe: String; val importPremium: String
    val noRecipesHere: String; val noLater: String; val replace: String
    val easy: String; val medium: String; val hard: String
    val filters: String; val replaced: String
    val keepExploring: String
    val noLovedYet: String; fun placedToday(title: String): String; val cook: String
    val recipeIncompatible: String; val substituteIncompatible: String; val substitutePremium: String
    /**
     * The limit is a whole number of minutes; the unit wording comes from the implementation.
     */
    fun upToMinutes(minutes: Int): String
    fun sideTitle(name: String): String
    fun sideKcalPerPerson(
        kcal: Long
    ): String
    val noImports: String; val whenToCook: String
    fun detected(platform: String): String
    val importPreparing: String
    /**
     * Creation-form wording is a separate interface, so adding a form label means changing
     * CreateRecipeTexts, not this one.
     */
    val create: CreateRecipeTexts; val previous: String
    val next: String
    val cookThisDish: String
    val recipeNotLoaded: String; val otherSites: String; val siteUnsupportedShort: String
    val adultOnly: String; val recipeSite: String; val yourLink: String
    val pasteHere: String; val paste: String; val publicLinkOnly: String
    val linkInvalid: String; val siteUnsupported: String; val instagramSoon: String
    val importPrivate: String; val editBeforeSending: String
    val sideFirst: String; val sideLast: String
    val importApproved: String; val editRecipeSoon: String; val importRejected: String
    val nutritionTitle: String; val nutritionPer100gAndPortion: String
    val madeleineTakesOver: String; val changeSide: String
    val nutritionPortion: String; val perServing: String; val per100g: String
    val richInProtein: String; val inSeason: String
    val whenToCookHint: String
    val timeIsUp: String; val timerRunning: String
    /**
     * The step is a number and the recipe title is text; the implementation sets how the two are
     * combined.
     */
    val removedTimerContinues: String; val removedTimerCancelled: String; fun phoneTimer(recipeTitle: String, step: Int): String
    fun timerOfStep(label: String, step: Int): String
    fun deleteTitle(title: String): String
    val deleteText: String; val delete: String; val yesCooked: String; val mealAlreadyCooked: String; val cookedWeightNote: String
    val adaptQuantity: String; val addMyOwn: String; val changeNotSaved: String; val clearLink: String; val closeKeepPlace: String
    val cravingAsian: String; val cravingChicken: String; val cravingFish: String
    val cravingPasta: String; val cravingQuick: String; val cravingVegetarian: String
    val createRecipe: String; val deleteFailed: String; val doneCooking: String; val doneCookingText: String; val editLink: String
    val finish: String; val forPeople: String; val freeEvening: String; val fromFavourites: String; val importTitle: String
    val ingredients: String; val instagramLater: String; val letsGo: String; val lossesCounted: String; val maxTime: String
    val myLoved: String; val noNeedToWait: String; val noWeekYet: String; val planArchived: String; val removeTimer: String
    val replaceable: String; val results: String; val sending: String; val substitutesPremium: String
    val theEnd: String; val toTaste: String
    fun backToServings(count: Int): String
    /**
     * Temperatures go in as whole degrees Celsius, here and in oven; any unit symbol belongs to
     * the implementation.
     */
    fun coreTemp(celsius: Int): String
    fun here(from: String, to: String): String
    fun instead(title: String): String
    fun noRecipeFor(craving: String): String
    fun oven(celsius: Int): String
    fun people(count: Int): String
    /**
     * Grams may be null, so every implementation has to return some text for an unknown portion
     * weight as well.
     */
    fun perPortion(grams: Int?): String
    fun placedOn(day: String, title: String): String
    /**
     * The signature does not say whether index counts from zero or one, so callers and
     * implementations must agree on it.
     */
    fun progress(index: Int, total: Int): String
    fun recipes(count: Int): String
    fun step(n: Int): String
    fun stepUpper(n: Int): String
    fun timerDone(step: Int, label: String): String
    /**
     * The same label is used in both cases, and the inClock flag lets the wording differ between
     * them.
     */
    fun timerStarted(label: String, inClock: Boolean): String
    /**
     * Called on a RecipesTexts value, this member is chosen instead of the standard library's
     * with, whose signature differs.
     */
    fun with(name: String): String
}

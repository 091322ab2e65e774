/*
 * Declares the wording of the fridge, freezer, cupboard and leftovers screens as an abstract
 * contract that holds no text of its own. Fixed labels are read-only String properties. Any
 * message that must embed a count, a food name, a place, a date or a list of parts is a function
 * that returns the finished String. Every member is abstract, so an implementing class has to
 * supply all of them, and a member added here stops each implementer compiling until it provides
 * it. No member holds state or depends on another, so callers can read them in any order.
 */
package com.draravo.app.i18n

/**
 * The strings around the fridge, freezer and cupboard.
 */
public interface FridgeTexts {

    // The places and their names.
    public val tabFridge: String
    public val tabFreezer: String
    public val tabCupboard: String
    public val tabLeftovers: String
    public val theFridge: String
    public val theFreezer: String
    public val theCupboard: String
    public val myFridge: String
    public val myLeftovers: String
    public val placeFridge: String
    public val placeFreezer: String
    public val placeCupboard: String
    public val inMyFridge: String
    public val inMyFreezer: String
    public val inMyCupboard: String
    public val otherAisle: String
    public val fridgeNotLoaded: String

    // Filling it, removing from it.
    public val remove: String
    public val removeMistake: String
    public val searchFood: String
    public val addFoodTitle: String
    public val addFoodWhich: String
    public val addFoodHowMuch: String
    public val addFoodChange: String
    public val addFoodAdding: String
    public val addFoodChooseFirst: String
    public val addFoodQuantityWrong: String
    public val takePhoto: String
    public val addPhoto: String
    public val addManually: String
    public val noCamera: String
    public val storing: String
    public val alreadyStored: String
    /**
     * The count and the place are separate arguments, so the caller passes the place text itself,
     * as in stored(3, placeFridge). How the count shows is up to the implementation.
     */
    public fun stored(count: Int, place: String): String
    /**
     * Receives the names already joined into one String, so joining and separators are the
     * caller's job. GroceriesTexts.notEntered takes a List instead and leaves the joining to the
     * implementer.
     */
    public fun notAddedUnits(names: String): String
    public fun addFoodUnitsClash(name: String): String
    public fun notedEaten(name: String): String
    public fun notedThrown(name: String): String
    public fun removedFromFridge(name: String): String

    public val cupboardEmpty: String
    public val alreadyThere: String
    public val addFoodPremium: String
    public val premiumPitch: String
    public val premiumSoon: String
    public val discoverPremium: String

    // Deleting what was entered.
    public val deleteAll: String
    public val deleteAllDev: String
    public val deleteAllTitle: String
    public val deleteAllText: String
    public val fridgeEmpty: String
    /**
     * The plural flag travels apart from parts, and the text has no other way to know how many
     * parts there are. The caller must therefore keep the flag consistent with what parts holds.
     */
    public fun emptied(parts: String, plural: Boolean): String

    // Reading the photos.
    public val ticked: String
    public val replaceWithPhoto: String
    public val keepOld: String
    public val nothingNewKeptOld: String
    public val couldNotRead: String
    public val readingUnavailable: String
    public val readingFailed: String
    public val tooManyReadings: String
    public val photoPremium: String
    public val photosNotKept: String
    public fun readPlace(zone: String): String

    // What the photos were read as.
    public fun foundFoods(count: Int): String
    public val noFoodRecognised: String
    public val tickOneFood: String
    public val sayReplaceOrKeep: String
    public val notSure: String
    public val lookingAtPhotos: String
    public fun readPhotos(count: Int): String
    public val retakePhotos: String
    public fun takeUpTo(max: Int): String
    public val chooseFood: String
    public fun foods(count: Int): String
    /**
     * n is a plain Int with no stated base. Callers and implementations of removePhoto and
     * photoNumber must agree whether photos are counted from zero or from one.
     */
    public fun removePhoto(n: Int): String
    public val unknownFood: String
    public fun photoNumber(n: Int): String
    public fun dishes(count: Int): String
    public fun alreadyThereWith(amounts: String): String
    /**
     * Dates arrive as already formatted Strings, here and in bestBefore. Any locale-specific date
     * formatting happens before the call, not inside these functions.
     */
    public fun frozenOn(date: String): String
    public fun bestBefore(date: String): String
    public fun eatWithin(days: Int): String
    /**
     * Both arguments are Strings, so swapping name and place still compiles and only shows up in
     * the output text.
     */
    public fun movedTo(name: String, place: String): String

    // The freezer and the leftovers.
    public val freezerEmpty: String
    public val lockedEmpty: String
    /**
     * Remaining time is split by unit across stillDays and stillMonths. The caller picks the unit
     * before calling, and neither function converts between days and months.
     */
    public fun stillDays(count: Int): String
    public fun stillMonths(count: Int): String
    public val eatFirst: String
    public val eatSoon: String
    public val readyForNextMeals: String
    public val madeDayBefore: String
    public val madeToday: String
    public val madeYesterday: String
    public val editLeftoverSoon: String
    /**
     * madeToday and madeYesterday are fixed properties. A caller holding a difference of 0 or 1
     * has to choose them itself, because this function just receives whatever Int it is given.
     */
    public fun madeDaysAgo(days: Int): String
    public val noLeftovers: String
    public fun leftovers(count: Int): String

    // What is left of a meal.
    public val alreadyEmpty: String
    public val eaten: String
    public val thrown: String
    public fun portions(count: Int): String

    public val eatToday: String
    public val eatTomorrow: String
    public val untickWhatIsNot: String
    public val eatTodayAction: String
    public val eatTodaySoon: String
    public val expired: String
    public val expiredToCheck: String
    public val itemExpires: String
    public val itemQuantity: String
    public val fewSeconds: String
    public val itemGone: String
    public val today: String
    public val tomorrow: String
    public fun days(count: Int): String
    public val useSoon: String

    // What each place holds, and how soon it spoils.
    public fun lockedCount(count: Int): String

    // Adding an item by hand.
    public val itemSaved: String
    public fun storeIn(place: String): String

    // Editing what is already there.
    public fun addedTo(name: String, place: String): String
    public fun addFoodTo(place: String): String
    public val itemPlace: String
    public val saveChanges: String
}

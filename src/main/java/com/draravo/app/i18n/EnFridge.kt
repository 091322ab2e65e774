/*
 * Supplies the English wording for the fridge, freezer, cupboard and leftover screens by
 * implementing FridgeTexts as a single shared object. Most members are fixed labels. The functions
 * splice values from the caller, such as counts, food names, dates and place phrases, into full
 * sentences. Counted phrases use the singular only when the count is exactly 1, so zero reads as
 * plural: foods(0) gives "0 foods". Nothing here formats dates, quantities or lists itself, so the
 * caller must hand in ready-made strings.
 */
package com.draravo.app.i18n

/** The fridge texts in English. */
object EnFridge : FridgeTexts {
    override val tabFridge = "Fridge"
    override val tabFreezer = "Freezer"
    override val tabCupboard = "Cupboards"
    override val tabLeftovers = "Leftovers"
    override val inMyFridge = "In my fridge"
    override val inMyFreezer = "In my freezer"
    override val inMyCupboard = "In my cupboards"
    override val myLeftovers = "My leftovers"
    override val otherAisle = "Other"

    override fun foods(count: Int) = if (count == 1) "1 food" else "$count foods"

    override fun dishes(count: Int) = if (count == 1) "1 dish" else "$count dishes"

    override val expired = "expired"
    override val today = "today"
    override val tomorrow = "tomorrow"

    override fun days(count: Int) = "$count days"

    /**
     * The date goes in exactly as given, so any date format comes from the caller.
     */
    override fun frozenOn(date: String) = "Frozen on $date"

    override val eatSoon = "Use soon"

    override fun stillDays(count: Int) = if (count == 1) "1 day left" else "$count days left"

    /**
     * This works the same way as stillDays but counts months, so stillMonths(3) gives "3 months
     * left".
     */
    override fun stillMonths(count: Int) = if (count == 1) "1 month left" else "$count months left"

    override fun bestBefore(date: String) = "Use by $date"

    override fun portions(count: Int) = if (count == 1) "1 portion" else "$count portions"

    /**
     * These fixed phrases cover the first three ages of a dish. madeDaysAgo accepts any number, so
     * madeDaysAgo(4) gives "made 4 days ago".
     */
    override val madeToday = "made today"
    override val madeYesterday = "made yesterday"
    override val madeDayBefore = "made the day before yesterday"

    override fun madeDaysAgo(days: Int) = "made $days days ago"

    override val eatToday = "eat today"
    override val eatTomorrow = "eat tomorrow"

    override fun eatWithin(days: Int) = "eat within $days days"

    override val lockedEmpty = "Your fridge fills itself when you confirm your shopping"

    /**
     * This keeps the singular/plural split, so lockedCount(5) gives "5 foods in your fridge".
     */
    override fun lockedCount(count: Int) =
        if (count == 1) "1 food in your fridge" else "$count foods in your fridge"

    override val eaten = "Eaten"
    override val thrown = "Thrown away"
    override val remove = "Remove"

    /**
     * The food name leads and is followed by a colon, so notedEaten("Milk") gives "Milk: marked as
     * eaten."
     */
    override fun notedEaten(name: String) = "$name: marked as eaten."

    override fun notedThrown(name: String) = "$name: marked as thrown away."

    override fun removedFromFridge(name: String) = "$name removed from the fridge."

    override fun leftovers(count: Int) = if (count == 1) "1 leftover" else "$count leftovers"

    override val alreadyEmpty = "Your fridge was already empty."

    // English needs no plural agreement here, so plural is unused.
    override fun emptied(parts: String, plural: Boolean) =
        "Fridge emptied: $parts deleted."

    override val deleteAllTitle = "Delete everything?"

    /**
     * The text is built from two joined literals. The trailing space in the first one keeps
     * "towards" and "anti-waste" apart.
     */
    override val deleteAllText =
        "Fridge, freezer, cupboards AND leftovers: everything is wiped, without counting towards " +
            "anti-waste. This can't be undone. (Development version.)"

    // Deletes EVERYTHING (fridge, freezer, cupboards, leftovers).
    override val deleteAll = "Delete everything"

    // No "thrown away" word: this removes entries without any trace, it does
    // not count as waste.
    override val removeMistake = "Remove (a mistake, nothing is counted)"

    override val itemQuantity = "Quantity"
    override val itemExpires = "Use by"
    override val itemPlace = "Where it's kept"
    override val itemGone = "Is it gone?"
    override val saveChanges = "Save"

    /**
     * The word "the" is already in the template, so the caller passes a bare place name:
     * movedTo("Milk", "freezer") gives "Milk: moved to the freezer."
     */
    override fun movedTo(name: String, place: String) = "$name: moved to the $place."

    override val itemSaved = "Got it."

    override val myFridge = "My fridge"
    override val fridgeNotLoaded = "Your fridge couldn't be loaded."
    override val deleteAllDev = "Delete everything (dev)"
    override val searchFood = "Search for a food"
    /**
     * This has the same text as eatSoon but is a separate member, so either one can be reworded
     * without changing the other.
     */
    override val useSoon = "Use soon"

    override val expiredToCheck = "Expired: check them"

    override val fridgeEmpty =
        "Your fridge is empty. It fills itself when you confirm your shopping."
    override val freezerEmpty = "Nothing in the freezer for now."
    override val cupboardEmpty = "Your cupboards are empty for now."
    override val noLeftovers =
        "No leftovers for now: when a dish leaves some, they'll appear here."
    override val eatFirst = "Eat first"
    override val readyForNextMeals = "Ready for your next meals"

    override val eatTodayAction = "Eat today"

    override val eatTodaySoon =
        "“Eat today” is coming soon: the leftover will become tonight's dinner."

    override val editLeftoverSoon = "Editing a leftover is coming soon."

    override val premiumPitch =
        "With Premium, see what's inside, what goes off soon and your leftovers."
    override val discoverPremium = "Discover Premium"
    override val premiumSoon = "The Premium screen is coming soon."

    override val takePhoto = "Take a photo"
    override val addManually = "Add manually"
    override val addFoodTitle = "Add a food"
    override val addFoodWhich = "Which food?"
    override val addFoodChange = "Change"
    override val addFoodHowMuch = "How much?"
    override val addFoodChooseFirst = "Choose the food first."
    override val addFoodQuantityWrong = "Enter a quantity: 250, 1.5 or 1/2."
    override val addFoodAdding = "Adding…"
    override val addFoodPremium = "The fridge is part of Premium."
    /**
     * No article is added here. A phrase like placeFridge already includes "your", so the result
     * reads "Add to your fridge".
     */
    override fun addFoodTo(place: String) = "Add to $place"

    /**
     * Both values go in verbatim: addedTo("Eggs", "your fridge") gives "Eggs: added to your
     * fridge."
     */
    override fun addedTo(name: String, place: String) = "$name: added to $place."

    // Shown when the food is already stored here in another unit.
    override fun addFoodUnitsClash(name: String) =
        "$name is already kept here in another unit: pick the same one, or fix it in the list."

    /**
     * This is built like addFoodTo: readPlace(placeFreezer) gives "Read your freezer".
     */
    override fun readPlace(zone: String) = "Read $zone"
    /**
     * These place phrases use "your", while theFridge, theFreezer and theCupboard below use "the".
     * Pick the set that matches the sentence being built.
     */
    override val placeFridge = "your fridge"
    override val placeFreezer = "your freezer"
    override val placeCupboard = "your cupboards"

    /**
     * A count of 0 or 1 drops the number and uses the singular "Read my photo". Only 2 and above
     * show the count, so readPhotos(3) gives "Read my 3 photos".
     */
    override fun readPhotos(count: Int) =
        if (count <= 1) "Read my photo" else "Read my $count photos"

    override val replaceWithPhoto = "Replace with the photo"
    override val keepOld = "Keep the old one"
    override val notSure = "Not sure: check"

    // --- the reading issues ---

    override val alreadyThere = "Already there"
    /**
     * The amounts arrive as one string and follow the colon unchanged.
     */
    override fun alreadyThereWith(amounts: String) = "Already there: $amounts"
    override val tickOneFood = "Tick at least one food."
    override val sayReplaceOrKeep = "For each food already there, say: replace or keep the old one."
    override val photoPremium = "The fridge photo is part of Premium."

    /**
     * The daily limit exists here only as wording. This object does not count or enforce it.
     */
    override val tooManyReadings =
        "Lots of readings at once: try again in a minute (20 a day at most)."
    override val couldNotRead =
        "Madeleine couldn't read this photo. Try closer up, with more light."
    override val readingUnavailable = "Reading is unavailable right now, try again in a moment."
    override val readingFailed = "Reading failed, try again."
    override val alreadyStored =
        "A food chosen by hand is already stored: untick it or try again."
    override val noFoodRecognised = "Madeleine didn't recognise any food in these photos."

    override val nothingNewKeptOld = "Nothing new: you kept the old ones."

    /**
     * The count stays a number and only the noun changes. stored(2, theFreezer) gives "2 foods put
     * away in the freezer."
     */
    override fun stored(count: Int, place: String) =
        "$count ${if (count == 1) "food" else "foods"} put away in $place."

    /**
     * The names arrive as one pre-joined string, so any separators between them come from the
     * caller.
     */
    override fun notAddedUnits(names: String) =
        "Not added (different units): $names."

    // --- the "reading the fridge" stage ---

    override val noCamera = "Without the camera, Madeleine can't read your fridge."
    override val retakePhotos = "Retake photos"
    override val storing = "Putting away…"
    /**
     * This expects a phrase such as theCupboard, which gives "Put away in the cupboards".
     */
    override fun storeIn(place: String) = "Put away in $place"
    override val theFridge = "the fridge"
    override val theFreezer = "the freezer"
    override val theCupboard = "the cupboards"
    /**
     * Only the upper bound varies, since the lower bound of 1 is fixed text: takeUpTo(4) gives
     * "Take 1 to 4 photos, one per shelf."
     */
    override fun takeUpTo(max: Int) = "Take 1 to $max photos, one per shelf."
    override val photosNotKept =
        "Madeleine recognises the foods, then you check: nothing goes in without you. The photos aren't kept."
    /**
     * The number is shown as given. Whether photos count from 0 or 1 is up to the caller.
     */
    override fun photoNumber(n: Int) = "Photo $n"
    override fun removePhoto(n: Int) = "Remove photo $n"
    override val addPhoto = "Add a photo"
    override val lookingAtPhotos = "Madeleine is looking at your photos…"
    override val fewSeconds = "A few seconds."
    /**
     * foundFoods(1) ends in "found 1 food" and has no closing full stop, unlike the sentence from
     * stored.
     */
    override fun foundFoods(count: Int) =
        "Madeleine found $count ${if (count == 1) "food" else "foods"}"
    override val untickWhatIsNot =
        "Untick what isn't there. You can correct the quantities in your fridge."
    override val ticked = "Ticked"

    /**
     * This is a fixed message with no food name in it, so it stays the same whatever the
     * unrecognised food is.
     */
    override val unknownFood = "Madeleine doesn't know this food yet"
    override val chooseFood = "Choose the food…"
}

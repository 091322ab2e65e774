/*
 * Supplies the English wording for the recipe screens by implementing RecipesTexts as one
 * stateless object. Fixed labels are plain properties. Text that has to carry a value is a small
 * function that only inserts that value and, where needed, picks the singular or plural form. None
 * of these members depend on each other or on the order of calls. Typographic characters such as
 * curly quotes, the ellipsis, arrows, the middle dot, ≤ and the degree sign are written as Unicode
 * escapes so the source file stays plain ASCII.
 */
package com.draravo.app.i18n

/** English translations of the recipes texts. */
object EnRecipes : RecipesTexts {

    /**
     * The create-recipe strings live in a separate object typed as CreateRecipeTexts. This
     * property only hands that object back, so changing those texts means editing EnCreateRecipe,
     * not this object.
     */
    override val create: CreateRecipeTexts = EnCreateRecipe

    // Categories
    override val toTaste = "To taste"
    override val cravingQuick = "Quick"
    override val cravingChicken = "Chicken"
    override val cravingFish = "Fish"
    override val cravingVegetarian = "Vegetarian"
    override val cravingPasta = "Pasta"
    override val cravingAsian = "Asian food"

    /**
     * The craving is inserted unchanged between curly quotes, so any translation or casing must
     * already be applied. For example, passing cravingFish gives “Fish” inside the sentence.
     */
    override fun noRecipeFor(craving: String): String =
        "No \u201c$craving\u201d recipe suits your household for now."

    // Tags and banner
    override val richInProtein = "High in protein"
    override val inSeason = "In season"
    override val bannerWinter = "Comforting ideas, with the best of winter produce."
    override val bannerSpring = "Fresh ideas, with the best of spring produce."
    override val bannerSummer = "Light ideas, with the best of summer produce."
    override val bannerAutumn = "Comforting ideas, with the best of autumn produce."

    // List screen
    override val filterAll = "All"
    override val filterImported = "Imported"
    override val filterCreated = "Created by me"
    override val tabDiscover = "Discover"
    override val tabMine = "My recipes"
    override val title = "Recipes"
    override val searchRecipe = "Search for a recipe\u2026"
    override val filters = "Filters"
    override val maxTime = "Maximum time"
    override val seasonalRecipes = "Seasonal recipes"

    override val results = "Results"
    override val clear = "Clear"
    override val noMatch = "No recipe matches."

    override val seeAll = "See all"
    override val noSeasonalYet = "No seasonal recipes yet this month."

    override val whatDoYouFancy = "What do you fancy?"
    /**
     * Only a count of exactly 1 takes the singular. A count of 0 gives "0 recipes", and a negative
     * value is printed as it is, such as "-2 recipes".
     */
    override fun recipes(count: Int) = if (count == 1) "1 recipe" else "$count recipes"
    override fun upToMinutes(minutes: Int) = "\u2264 $minutes min"

    override val addRecipe = "Add a recipe"
    override val importRecipe = "Import a recipe"
    override val importSources = "TikTok, YouTube, recipe sites"
    override val importPitch = "Paste a link, Madeleine takes care of the rest."
    override val createRecipe = "Create a recipe"
    override val addMyOwn = "Add my own recipe"
    override val createSoon = "Creating a recipe is coming soon."

    override val myRecipes = "My recipes"
    override val myLoved = "My favourites"
    override val noLovedYet = "Tap a recipe's heart to find it here."

    override val addMenu = "Add a recipe"
    override val noRecipesHere = "No recipes here yet: import a link or create your own."

    override val editRecipeSoon = "Editing a recipe is coming soon."
    /**
     * The title is wrapped in the same curly quotes as noRecipeFor. A title of "Pasta bake" gives:
     * Delete “Pasta bake”?
     */
    override fun deleteTitle(title: String) = "Delete \u201c$title\u201d?"
    override val deleteText = "It won't be suggested in your menus any more. Past weeks keep it."
    override val deleteFailed = "The recipe couldn't be deleted: try again."
    override val delete = "Delete"

    // Detail
    override val recipeNotLoaded = "This recipe couldn't be loaded."
    override val ingredients = "Ingredients"
    override val sideFirst = "First"
    override val sideLast = "At the end"
    override fun sideTitle(name: String) = "Side: $name"
    /**
     * The plus sign is literal text placed before the number as given. A value of 120 gives "+120
     * kcal per person". The parameter is a Long, unlike the Int counts used elsewhere.
     */
    override fun sideKcalPerPerson(kcal: Long) = "+$kcal kcal per person"
    override val forPeople = "For"
    /**
     * This follows the same rule as recipes(): only 1 gives "1 person", and any other value uses
     * "people", including 0.
     */
    override fun people(count: Int) = if (count == 1) "1 person" else "$count people"
    /**
     * The count is inserted as given, so 4 gives "Back to 4 (planned)".
     */
    override fun backToServings(count: Int) = "Back to $count (planned)"
    override val tapIngredient = "Tap an ingredient to see the alternatives."
    override fun with(name: String) = "With: $name"
    override val replaced = "replaced"
    override val replaceable = "Replaceable"
    override val replace = "Replace"
    override val substitutesPremium =
        "There are substitutes for this ingredient: they're part of Premium."

    override val adaptQuantity = "Adjust the quantity and cooking"
    override val recipe = "Recipe"
    /**
     * n is printed exactly as received, with no offset. This differs from progress(), which adds
     * one to its index.
     */
    override fun step(n: Int) = "Step $n"
    /**
     * Both values are inserted as text around a right arrow. For example, "2" and "4" give "Here:
     * 2 → 4".
     */
    override fun here(from: String, to: String) = "Here: $from \u2192 $to"

    override val nutritionTitle = "Nutrition"
    override val nutritionPer100gAndPortion =
        "Estimated values per 100 g of the cooked dish and per portion"
    override val nutritionPortion = "Estimated values per portion"
    /**
     * A null weight drops the bracket entirely. A weight of 350 gives "Per portion (≈ 350 g)",
     * using the approximately-equal sign.
     */
    override fun perPortion(grams: Int?) =
        if (grams == null) "Per portion" else "Per portion (\u2248 $grams g)"

    override val per100g = "Per 100 g"
    override val hideMicros = "Hide vitamins and minerals"
    override val showMicros = "Show vitamins and minerals"
    override val lossesCounted = "Losses during cooking are counted; an unknown value isn't shown."
    /**
     * estimatesNote has no closing period, cookedWeightNote starts with "; " and healthNote starts
     * with ". ". Joined in that order, they read as one sentence. Shown alone, they read as
     * fragments.
     */
    override val estimatesNote = "These values are average estimates, for guidance only"
    override val cookedWeightNote =
        "; the weight of the cooked dish is estimated from official cooking tables"
    override val healthNote = ". For any health question, talk to a professional."

    override val prep = "Preparation"
    override val cook = "Cooking"
    override val perServing = "Per portion"
    override val easy = "Easy"
    override val medium = "Medium"
    override val hard = "Hard"
    /**
     * The degree sign is escaped, so 63 gives "Core temperature: 63 °C".
     */
    override fun coreTemp(celsius: Int) = "Core temperature: $celsius \u00b0C"

    // Substitutes — short sentences telling why an option is unavailable
    override val mealAlreadyCooked =
        "This meal is already cooked: its ingredients can't change any more."
    override val substituteIncompatible =
        "This substitute doesn't suit someone in the household (allergy, diet or banned ingredient)."
    override val planArchived =
        "This week has been replaced: this meal is no longer planned."
    override val adultOnly = "Only an adult in the household can change an ingredient."

    override val substitutePremium = "Replacing an ingredient is part of Premium."
    override val changeNotSaved = "This change couldn't be saved, try again."

    // Recipe import
    override val recipeSite = "Recipe site"
    override val instagramSoon =
        "Instagram is coming soon: try the recipe's original link, or a TikTok or YouTube link."
    override val siteUnsupported =
        "This site isn't supported. Try the recipe's original link or another site."
    override val linkInvalid =
        "This link looks wrong. Paste a full URL starting with https://."
    override val importApproved = "Added to My recipes"
    override val importRejected = "Couldn't be read"
    override val importPreparing = "Madeleine is preparing your recipe\u2026"

    // Recipe import — dedicated screen
    override val importTitle = "Import a recipe"
    override val importIntro = "Spotted a recipe somewhere? Add it to Madeleine in a moment!"
    override val yourLink = "Your recipe's link"
    override val pasteHere = "Paste your recipe's link here\u2026"
    override val clearLink = "Clear the link"
    override val publicLinkOnly = "A public link is all it takes."
    override val editLink = "Edit the link"
    override val paste = "Paste"
    override val editBeforeSending = "You can edit or clear your link before sending."
    override val sending = "Sending\u2026"
    override val importMyRecipe = "Import my recipe"
    override val importPremium = "Importing recipes is part of Premium."
    override val siteUnsupportedShort = "This site isn't supported. Try the recipe's original link."

    /**
     * The platform text is followed by a middle dot separator. For example, "Recipe site" gives
     * "Recipe site detected · link ready to import".
     */
    override fun detected(platform: String) = "$platform detected \u00b7 link ready to import"
    override val fromFavourites = "From your favourite videos and sites"
    override val otherSites = "Other recipe sites"
    override val instagramLater = "Instagram (soon)"

    // Recipe import — confirmation screen
    override val madeleineTakesOver = "Madeleine takes it from here. You can add more links and keep exploring."
    override val seeMyImports = "See my imports"
    override val importPrivate = "An imported recipe stays private to your household."
    override val letsGo = "Here we go, Madeleine's on it!"
    override val importInProgress =
        "Your recipe is being prepared. You can keep exploring the app: you'll find it in My imports as soon as it's ready to check."
    override val keepExploring = "Keep exploring"
    override val noNeedToWait =
        "No need to wait here. Find every link in Recipes \u2192 My imports."

    // List of imports
    override val myImports = "My imports"
    override val noImports = "No imports yet: paste a recipe link to get started."

    // Live cooking (cooking mode)
    override val theEnd = "That's it!"
    /**
     * This is one of two wordings for a removed timer. This one says a timer in the phone's Clock
     * keeps running, while removedTimerCancelled says the timer won't ring.
     */
    override val removedTimerContinues =
        "Removed from the app: the Clock timer keeps running, if it was started"
    override val removedTimerCancelled = "Timer removed: it won't ring."
    override val closeKeepPlace = "Close (we'll keep your place)"
    override val doneCooking = "Have you finished cooking?"
    override val doneCookingText =
        "Yes: dinner is marked as cooked (your streak, your points, your journal, the fridge). No: we keep your place, you can pick up later."
    override val timeIsUp = "Time's up!"
    override val removeTimer = "Remove this timer"
    override val yesCooked = "Yes, it's cooked"
    override val noLater = "No, I'll carry on later"
    override fun oven(celsius: Int) = "Oven $celsius \u00b0C"
    /**
     * The label and step are separated by a middle dot, so "Rice" and 3 give "Rice · step 3".
     */
    override fun timerOfStep(label: String, step: Int) = "$label \u00b7 step $step"
    /**
     * index is zero-based and total is not, so index 0 with total 5 gives "Step 1 of 5". The last
     * step, index 4, gives "Step 5 of 5".
     */
    override fun progress(index: Int, total: Int) = "Step ${index + 1} of $total"
    /**
     * Like step(), n is printed as received. The capitals are written into the literal rather than
     * produced by converting the case.
     */
    override fun stepUpper(n: Int) = "STEP $n"
    override val previous = "Previous"
    override val finish = "Finish"
    override val next = "Next"
    override val timerRunning = "This timer is already running."
    /**
     * A fixed name, the recipe title and the step are joined with middle dots. A title of "Pasta
     * bake" at step 2 ends in "· Pasta bake · step 2".
     */
    override fun phoneTimer(recipeTitle: String, step: Int) =
        "Madeleine \u00b7 $recipeTitle \u00b7 step $step"

    /**
     * The label is inserted between "your" and "timer" without any case change. Step 2 with "rice"
     * gives "Step 2: your rice timer is done."
     */
    override fun timerDone(step: Int, label: String) = "Step $step: your $label timer is done."
    /**
     * When inClock is true, a clause about the phone's Clock is appended. When it is false, the
     * sentence ends right after "started".
     */
    override fun timerStarted(label: String, inClock: Boolean) =
        if (inClock) "$label timer started, also in the phone's Clock" else "$label timer started"

    // Add to the menu
    override val cookThisDish = "Plan\u2026"
    override fun instead(title: String) = "Replaces: $title"
    override val changeSide = "Change"
    override val whenToCook = "For which meal?"
    /**
     * The day is inserted as given, so any day name must already be in English. placedToday covers
     * the same message for the current day without a day name.
     */
    override fun placedOn(day: String, title: String) = "On the menu for $day: $title"
    override fun placedToday(title: String) = "On the menu today: $title"
    override val freeEvening = "Free evening"
    override val noWeekYet = "Plan your week first to add this dish to it."
    override val recipeIncompatible =
        "This dish doesn't suit your household (allergy, diet or excluded ingredient)."

    override val whenToCookHint =
        "It takes the place of the dish planned that day; your shopping list updates."
}

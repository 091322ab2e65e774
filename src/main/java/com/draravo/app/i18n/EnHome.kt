/*
 * English implementation of the home-screen texts, covering the tab bar, mascot descriptions, the
 * weekly meal plan, cooking reminders, the notification bell, grocery and fridge messages, and
 * side dishes. Fixed labels are plain string properties. Anything that depends on a number, a flag
 * or a name is a small function that builds the sentence. Most count-based functions treat only
 * exactly 1 as singular, but a few use other thresholds, noted where they occur. The object holds
 * no mutable state, so callers can read any member at any time and in any order.
 */
package com.draravo.app.i18n

/**
 * A singleton object, so every caller shares the one instance, and every member overrides a member
 * of HomeTexts.
 */
object EnHome : HomeTexts {
    // --- tab bar ---
    override val tabHome = "Home"
    override val tabFridge = "Fridge"
    override val tabRecipes = "Recipes"
    override val tabGroceries = "Shopping"
    override val tabProfile = "Profile"
    /**
     * Wraps the tab name in curly quotes, so comingSoon("Fridge") gives “Fridge” is coming soon.
     */
    override fun comingSoon(tab: String) = "“$tab” is coming soon"

    // --- mascot (a11y descriptions) ---
    override val mascotHappy = "Madeleine is smiling"
    override val mascotSad = "Madeleine is a little sad"
    override val mascotThinking = "Madeleine is thinking"
    override val mascotCooking = "Madeleine is cooking"
    override val mascotCelebrating = "Madeleine is celebrating"
    override val mascotRunning = "Madeleine is on her way"

    // --- home ---
    override val loading = "Madeleine is getting your home ready…"
    override val serverUnreachable = "Can't reach the server."
    override val welcomeCreateHousehold = "Welcome! Create your household to get started."
    /**
     * Unlike dinners and lunches, the plural here starts only above 1, so both 0 and 1 stay
     * singular: 0 gives "0 week in a row", 1 gives "1 week in a row" and 3 gives "3 weeks in a
     * row".
     */
    override fun streakWeeks(weeks: Int) =
        if (weeks > 1) "$weeks weeks in a row" else "$weeks week in a row"
    /**
     * The short form has no singular or plural, so 1 gives "1 wk" and 4 gives "4 wk".
     */
    override fun streakShort(weeks: Int) = "$weeks wk"
    override val myWeek = "My week"
    /**
     * The flag picks the meal word: true gives lunch and false gives dinner. The same convention
     * holds for mealAdded and mealDeleted below.
     */
    override fun deleteMealTitle(lunch: Boolean) =
        if (lunch) "Delete this lunch?" else "Delete this dinner?"
    override fun mealAdded(lunch: Boolean) = if (lunch) "Lunch added" else "Dinner added"
    override fun mealDeleted(lunch: Boolean) = if (lunch) "Lunch deleted" else "Dinner deleted"
    override val nextWeekTitle = "Next week"
    override val generateNextWeek = "Generate next week's menus"
    override val nextWeekReady = "Your menus for next week are ready."
    override val nextWeekDue = "Next week to prepare"
    override val backToThisWeek = "This week"
    override val generateHint = "Your menus from this day aren't ready yet."
    override val deleteMeal = "Delete"
    override val notCooked = "Not cooked"
    override val uncookTitle = "This dish wasn't cooked?"
    override val uncookText =
        "It goes back to “to cook”: its XP, your log and what came out of the fridge go back to how they were."
    override val uncooked = "Noted: not cooked."
    override val didYouCook = "Did you cook it?"
    override val yesCooked = "Yes"
    override val noCooked = "No"
    override val cookedAfterAll = "I cooked it"
    override val moveLater = "Move it"
    override val moveLaterTitle = "Move it to when?"
    override val moveLaterText = "The free spots this week."
    override val cookIncompatible =
        "This dish no longer suits your household (allergy, diet or excluded ingredient): it can't be logged."
    override val cookRefused = "This meal can't be logged right now."
    override val leftoverExpired = "These leftovers are past their use-by date."
    override val weekReplaced = "This week was replaced: this meal no longer changes."
    override val deleteMealText =
        "The dish leaves your week and your shopping list. You can add a meal back with the +."
    override val addMealTitle = "Add a meal"
    override val addMealText = "Madeleine picks a dish that suits you, like the rest of your week."
    override val dropHere = "Drop here"
    override val moveHint = "Press and hold a dish to move it"
    override val mealMoved = "Meal moved"
    override val moveRefused = "This meal can't change: it's already cooked, or it's a leftovers night."
    override val tonight = "Tonight"
    /**
     * isBlank treats an empty or whitespace-only name as missing, so "" and "  " both give "Hello
     * 👋" with no stray space before the emoji.
     */
    override fun hello(firstName: String) =
        if (firstName.isBlank()) "Hello 👋" else "Hello $firstName 👋"
    override val myProfile = "My profile"

    /**
     * Only the first month is nullable. When it is null the month appears once, at the end, for a
     * range inside a single month: ("Mon", 3, null, "Sun", 9, "B") gives "From Mon 3 to Sun 9 B".
     * When it is set it follows the first day number, so ("Mon", 28, "A", "Sun", 3, "B") gives
     * "From Mon 28 A to Sun 3 B".
     */
    override fun weekRange(
        firstDay: String, firstNum: Int, firstMonth: String?,
        lastDay: String, lastNum: Int, lastMonth: String,
    ) = "From $firstDay $firstNum${firstMonth?.let { " $it" } ?: ""} to $lastDay $lastNum $lastMonth"

    /** Only exactly 1 is singular, so 0 gives "0 dinners". */
    override fun dinners(count: Int) = if (count == 1) "1 dinner" else "$count dinners"

    /** Only exactly 1 is singular, so 0 gives "0 lunches". */
    override fun lunches(count: Int) = if (count == 1) "1 lunch" else "$count lunches"

    override val gladToSeeYou = "Lovely to see you again"
    override val weekNotPlanned = "Your week isn't planned yet"
    override val weekNotPlannedText =
        "A few questions, then Madeleine puts together simple meals to suit you."
    override val generateMyWeek = "Plan my week"

    /**
     * The grams value is inserted exactly as passed, with no rounding or pluralization, so 25
     * gives "25 g protein".
     */
    override fun proteinGrams(grams: Long) = "$grams g protein"
    override val readyInTwoMinutes = "Ready in under 2 minutes"
    override val weekReady = "Your week is ready"
    override val weekReadyText = "Your menus are chosen: all that's left is the shopping."
    override val seeMyGroceries = "See my shopping list"
    override val prepareNewWeek = "Plan a new week"
    override val mealsLikeYou = "Meals that suit you"
    override val editAnytime = "You can change, replace or regenerate anything at any time."
    override val seeMyWeek = "See my week →"
    override val cooked = "Cooked"
    override val love = "Love it"
    override val unlove = "Don't love it any more"
    override val startCooking = "Start cooking"
    /**
     * No singular form, so 1 gives "serves 1" and 4 gives "serves 4".
     */
    override fun servingsShort(servings: Int) = "serves $servings"
    override val alarmChannel = "Reminders before cooking"
    /**
     * Only exactly 60 switches to hours. Any other value stays in minutes, so 30 gives "In 30 min:
     * " and 120 gives "In 120 min: ". The parentheses make the title follow whichever prefix was
     * chosen.
     */
    override fun alarmSoon(minutes: Int, title: String) =
        (if (minutes == 60) "In 1 h: " else "In $minutes min: ") + title
    override fun alarmNow(title: String) = "Time to cook: $title"
    override fun alarmBody(time: String) = "We start at $time."
    override val nextWeekSoonTitle = "Your week ends soon"
    override val nextWeekSoonBody = "Plan the next one now: your shopping will have time to arrive."
    override val nextWeekLastTitle = "Last meal tomorrow"
    override val nextWeekLastBody = "Your next week isn't ready yet: shall we plan it?"
    override val replace = "Replace"
    override val freeTonight = "Tonight is free: no dinner planned."
    override val freeThatDay = "No dinner planned that evening."
    override val statusCooked = "Cooked ✓"
    override val leftoversNight = "Leftovers night"
    override val readyToCook = "Ready to cook"
    override val bellTitle = "To do"
    override val bellEmpty = "Nothing to do right now: enjoy!"
    /**
     * Only exactly 1 is singular, so 0 gives "0 foods to use soon". The same rule holds for
     * bellExpired and bellGroceries below.
     */
    override fun bellFridge(count: Int) =
        if (count == 1) "1 food to use soon" else "$count foods to use soon"
    override fun bellExpired(count: Int) =
        if (count == 1) "1 expired food to check" else "$count expired foods to check"
    override fun bellGroceries(count: Int) =
        if (count == 1) "1 product to buy" else "$count products to buy"
    override val bellGroceriesLine = "Your list for this week"
    override val bellNextWeek = "Your next week is ready to generate"
    /**
     * The day string is inserted as given, for example "today" from bellToday gives "From today".
     */
    override fun bellNextWeekLine(day: String) = "From $day"
    /**
     * A count of zero drops the number entirely. Any other count is appended, so 3 gives
     * "Notifications, 3 new".
     */
    override fun bellCountLabel(count: Int): String =
        if (count == 0) "Notifications" else "Notifications, $count new"
    override val bellToday = "today"
    override val bellTomorrow = "tomorrow"
    override val clearWeekTitle = "Clear the week?"
    /**
     * Built from two literals joined with +. The trailing development note matches the dev-only
     * clearWeekDev action label.
     */
    override val clearWeekText =
        "This week and the following ones are removed; you can plan a new one from the home screen. " +
            "Meals already cooked stay in the history. (Development version.)"
    override val clearAction = "Clear"
    override val clearWeekDev = "Clear the week (dev)"
    /**
     * Zero and one get their own sentences. Every other count, including negatives, uses the
     * plural form, so 2 gives "2 weeks cleared: you can plan a new one."
     */
    override fun weeksCleared(count: Int): String = when (count) {
        0 -> "There was no week to clear."
        1 -> "Week cleared: you can plan a new one."
        else -> "$count weeks cleared: you can plan a new one."
    }

    override val lunch = "Lunch"
    override val dinner = "Dinner"
    override val freeEvening = "Free evening"
    override val noHousehold = "No household connected: try again from the home screen."
    override val noServerConnection = "No connection to the server: try again."
    override val preparingMenus = "Madeleine is preparing your menus…"
    /**
     * An ordered list of six progress messages, shown alongside preparingMenus while the menus are
     * being generated.
     */
    override val preparingSteps = listOf(
        "Picking the vegetables…",
        "Checking what's in your fridge…",
        "Tasting the sauce…",
        "Checking everyone's allergies…",
        "Balancing the week…",
        "Sorting it all by aisle…",
    )
    override val weekNotValidated = "The week couldn't be confirmed: try again."
    override val weekLoading = "Your week is loading: try again in a moment."
    override val replaceNotAllowed = "Only an adult of the household can replace a dish."
    /**
     * Puts curly quotes around the new dish title, as in New dish: “Soup”.
     */
    override fun replacedBy(title: String) = "New dish: “$title”"

    // --- groceries & fridge tabs ---
    override val validateWeekForList = "Confirm a week: your shopping list will appear here."
    override val fridgeWhenReady = "Your fridge will appear here once your household is ready."

    // --- bottom sheet ---
    override val groceriesValidatedOffline =
        "Shopping confirmed: it will be sent as soon as you're back online."
    override val groceriesValidated = "Shopping confirmed, well done!"
    override val keepYourPlace = "We'll keep your place, you can pick up where you left off."

    // --- replace sheet ---
    override val wellDone = "Well done, it's saved!"
    /**
     * Warns that the replace sheet only previews a swap, while wellDone and notedListFollows
     * confirm swaps that were saved.
     */
    override val previewNotSaved =
        "Preview: nothing is saved. To keep it, choose it on a meal in My week."
    override val originalBack = "The original ingredient is back."
    override val notedListFollows = "Saved: your shopping list is up to date."

    // --- side dish ---
    override fun serveWith(name: String) = "Serve with: $name"
    override val addSide = "Add a side"
    override val sideTitle = "Side dish"
    override val sideSuggested = "Goes well with this dish"
    override val sideOthers = "Other sides"
    override val noSide = "No side"
    override val sideNotAllowed = "Only an adult of the household can change the side."
    override val sideUnsafe = "This side doesn't suit the household (allergies or diets)."
}

/*
 * Declares the wording of the home screen: tab labels, the bell's notices, week generation, the
 * week plan with its meals, sides and moves, cooked status, meal reminders and the mascot's moods.
 * Fixed labels are String properties and preparingSteps is a List of Strings. Anything that embeds
 * a count, a name, a time or a day is a function returning a String. All members are abstract, so
 * an implementing class must provide every one.
 */
package com.draravo.app.i18n

/**
 * The home screen, the week plan and the groceries: the place the questionnaire hands a user to.
 */
public interface HomeTexts {
    public val tabHome: String
    public val tabRecipes: String
    /**
     * Declared with the same type in FridgeTexts. A class implementing both interfaces defines it
     * once, and both screens get that single text.
     */
    public val tabFridge: String
    public val tabGroceries: String
    public val tabProfile: String
    /**
     * Receives the tab's label as a String, so the caller can pass one of the tab properties
     * above.
     */
    public fun comingSoon(tab: String): String
    public val seeMyWeek: String

    public val myProfile: String
    public val welcomeCreateHousehold: String
    public val noHousehold: String
    public val gladToSeeYou: String
    public val groceriesValidated: String
    public val groceriesValidatedOffline: String
    public val prepareNewWeek: String
    public val nextWeekReady: String

    // The bell.
    public val bellTitle: String
    public val bellToday: String
    public val bellTomorrow: String
    public val bellNextWeek: String
    public val bellEmpty: String
    public fun bellExpired(count: Int): String
    public fun bellFridge(count: Int): String
    public fun bellGroceries(count: Int): String
    public val bellGroceriesLine: String
    /**
     * day comes in as an already formatted String, so the caller turns its own day value into text
     * before calling.
     */
    public fun bellNextWeekLine(day: String): String
    public fun bellCountLabel(count: Int): String

    // Generating a week.
    public val preparingMenus: String
    /**
     * A List rather than fixed properties, so the number of steps is set by the implementation. A
     * screen that shows them in turn must handle whatever size it has, including an empty list.
     */
    public val preparingSteps: List<String>
    public val readyInTwoMinutes: String
    public val generateHint: String
    public val generateMyWeek: String
    public val generateNextWeek: String
    public val previewNotSaved: String
    public val originalBack: String
    /**
     * OnboardingTexts declares serverUnreachable as a function. Kotlin keeps property and function
     * names apart, so a class implementing both interfaces defines each of them separately.
     */
    public val serverUnreachable: String
    public val noServerConnection: String
    public val weekLoading: String
    public val loading: String

    public val wellDone: String

    // Whether a meal was cooked.
    public val didYouCook: String
    public val cookedAfterAll: String
    public val cookRefused: String
    public val cookIncompatible: String
    public val yesCooked: String
    public val notCooked: String
    public val cooked: String
    public val uncooked: String
    public val statusCooked: String
    public val uncookTitle: String
    public val uncookText: String
    public val startCooking: String

    public val myWeek: String
    /**
     * streakShort also takes the week count. The two give two forms of the same streak, and the
     * caller chooses which one to show.
     */
    public fun streakWeeks(weeks: Int): String
    public fun weeksCleared(count: Int): String
    public fun servingsShort(servings: Int): String
    public val freeEvening: String
    public val love: String
    public val unlove: String
    public val freeThatDay: String
    public val freeTonight: String
    public val seeMyGroceries: String
    public fun hello(firstName: String): String
    public val tonight: String
    public val readyToCook: String
    public val nextWeekTitle: String
    public val nextWeekDue: String
    public fun streakShort(weeks: Int): String
    public val mealMoved: String
    public val backToThisWeek: String
    /**
     * Each end of the week comes as separate day name, day number and month parts. lastMonth is
     * required but firstMonth is nullable, so an implementation must build a complete range when
     * only the last month is supplied.
     */
    public fun weekRange(
        firstDay: String,
        firstNum: Int,
        firstMonth: String?,
        lastDay: String,
        lastNum: Int,
        lastMonth: String,
    ): String
    public fun lunches(count: Int): String
    public fun dinners(count: Int): String
    public val lunch: String
    public val dinner: String
    /**
     * grams is a whole-number Long, so any rounding of a fractional amount happens before the
     * call.
     */
    public fun proteinGrams(grams: Long): String
    public val mealsLikeYou: String
    public val editAnytime: String
    public val fridgeWhenReady: String

    // Sides served with a meal.
    public val addSide: String
    public val sideTitle: String
    public val sideSuggested: String
    public val sideOthers: String
    public val sideNotAllowed: String
    public val sideUnsafe: String
    public val noSide: String
    public fun serveWith(name: String): String

    // Moving, replacing, adding and deleting meals.
    public val moveHint: String
    public val moveLater: String
    public val moveLaterTitle: String
    public val moveLaterText: String
    public val moveRefused: String
    public val dropHere: String
    public val replace: String
    public val replaceNotAllowed: String
    public fun replacedBy(title: String): String
    public val weekReplaced: String
    public val addMealTitle: String
    public val addMealText: String
    /**
     * Here, in deleteMealTitle and in mealDeleted, the meal kind reaches the text only through
     * this flag. A caller that passes the wrong value gets the wording for the other value, with
     * no error.
     */
    public fun mealAdded(lunch: Boolean): String
    public val deleteMeal: String
    public fun deleteMealTitle(lunch: Boolean): String
    public val deleteMealText: String
    public fun mealDeleted(lunch: Boolean): String

    // Clearing the week.
    public val clearWeekTitle: String
    public val clearWeekText: String
    public val clearWeekDev: String
    public val clearAction: String

    public val noCooked: String
    public val weekReady: String
    public val weekReadyText: String
    public val leftoversNight: String
    public val leftoverExpired: String
    public val keepYourPlace: String
    public val notedListFollows: String
    public val validateWeekForList: String
    public val weekNotPlanned: String
    public val weekNotPlannedText: String

    public val nextWeekSoonTitle: String
    public val nextWeekSoonBody: String
    public val nextWeekLastTitle: String
    public val nextWeekLastBody: String

    // Meal reminders.
    public val alarmChannel: String
    /**
     * time is preformatted text, so clock format and locale are handled by the caller.
     */
    public fun alarmBody(time: String): String
    public fun alarmNow(title: String): String
    /**
     * minutes is a plain Int with no range in the type, so the caller decides what zero or a
     * negative lead time shows. alarmNow exists for the moment itself.
     */
    public fun alarmSoon(minutes: Int, title: String): String

    // The mascot's moods.
    public val mascotCelebrating: String
    public val mascotCooking: String
    public val mascotHappy: String
    public val mascotRunning: String
    public val mascotSad: String
    public val mascotThinking: String

    public val weekNotValidated: String
}

/*
 * Supplies the English wording of the Profile tab by implementing ProfileTexts as a singleton
 * object. Most members are fixed labels. The functions build sentences from counts, names,
 * percentages or pre-formatted numbers, and many of them choose a singular or plural form. Badges
 * and missions are looked up by string codes in maps, and xpLine turns XP reason codes into labels
 * through a when with a fallback. Nothing in the object holds mutable state, so any member can be
 * read in any order.
 */
package com.draravo.app.i18n

/** English — the Profile tab. */
object EnProfile : ProfileTexts {
    override val title = "Profile"
    override val settings = "Settings"
    override val tagline = "A taste for good habits 🌱"

    override val myProgress = "My progress"
    override val progressPremium = "Your progress, your weekly streak and your calendar are in Premium."
    override val nutrition = "Nutrition"
    override val todayDetail = "Today · Details ›"
    override val nutritionPremium = "Your calories and macros for the day are in Premium."
    override val seeMyStats = "See my statistics"

    override val myDaily = "My everyday"
    override val myHousehold = "My household"
    override val myTastes = "My tastes & preferences"
    override val myTastesSubtitle = "Cooking that suits you"
    override val myKitchen = "My kitchen"
    override val myKitchenSubtitle = "Equipment, budget & time"
    override val kitchenIntro =
        "What your household's kitchen allows, for menus you can actually cook."
    override val kitchenEquipment = "My equipment"
    override val kitchenEquipmentNote =
        "Saved for the whole household. Menus will take it into account soon."
    /**
     * Starts with a space, so it can be appended straight after another sentence, such as
     * kitchenEquipmentNote, without the two sentences running together.
     */
    override val kitchenSetByAdult = " An adult of the household sets it."
    override val kitchenMoreEquipment = "See more equipment"
    override val kitchenLessEquipment = "Less equipment"
    override val badges = "Badges & missions"
    override val badgesSubtitle = "Your cooking achievements"
    override val badgesSoon = "Badges & missions are coming soon."
    /**
     * Keyed by badge code. badgeHowTos below uses exactly the same 15 codes, so a new badge needs
     * an entry in both maps. A code missing from a map gives null from a plain map lookup, not a
     * fallback label.
     */
    override val badgeNames = mapOf(
        "first_plan" to "First step",
        "profile_complete" to "Profile complete",
        "cooked_3" to "3 dinners cooked",
        "streak_3" to "3 days in a row",
        "streak_7" to "A perfect week",
        "streak_30" to "Chef of the month",
        "weeks_3" to "3 weeks in a row",
        "plans_5" to "Regular planner",
        "plans_10" to "Planning master",
        "first_swipe" to "Food critic",
        "swipes_50" to "Culinary judge",
        "first_fridge_scan" to "Connected fridge",
        "xp_500" to "Home cook",
        "xp_2000" to "Seasoned chef",
        "beta_tester" to "Beta tester",
    )
    /** How to get each badge. */
    override val badgeHowTos = mapOf(
        "first_plan" to "Confirm your first week of menus",
        "profile_complete" to "Finish your taste questionnaire",
        "cooked_3" to "Cook 3 dinners",
        "streak_3" to "Cook 3 days in a row",
        "streak_7" to "Cook 7 days in a row",
        "streak_30" to "Cook 30 days in a row",
        "weeks_3" to "Cook at least once a week, 3 weeks in a row",
        "plans_5" to "Confirm 5 weeks of menus",
        "plans_10" to "Confirm 10 weeks of menus",
        "first_swipe" to "Rate a recipe",
        "swipes_50" to "Rate 50 recipes",
        "first_fridge_scan" to "Take a photo of your fridge",
        "xp_500" to "Reach 500 XP",
        "xp_2000" to "Reach 2,000 XP",
        "beta_tester" to "You joined Madeleine's beta",
    )
    override val badgeEarned = "Earned"

    /**
     * Always uses the plural "badges", whatever the counts: badgesCount(4, 15) gives "4 of 15
     * badges".
     */
    override fun badgesCount(earned: Int, total: Int) = "$earned of $total badges"
    override val badgesTitle = "My badges"
    override val badgesTagline = "Little joys to collect"
    override val badgesNotLoaded = "The badges couldn't be loaded."

    /**
     * Mission codes are a separate key set from badge codes, even where they look alike: "cook_3"
     * here and "cooked_3" in badgeNames, "swipes_10" here and "swipes_50" there.
     */
    override val missionNames = mapOf(
        "cook_3" to "Cook 3 dinners",
        "cook_seasonal" to "Cook a seasonal recipe",
        "cook_new" to "Try a recipe you've never cooked",
        "list_finished" to "Finish your shopping",
        "items_checked_10" to "Tick 10 items off your list",
        "swipes_10" to "Rate 10 recipes",
        "week_validated" to "Confirm a week's menu",
    )
    override val missionsTitle = "This week's missions"
    /**
     * Any value of 1 or less, including 0 or a negative count, gives the "tomorrow" sentence.
     * missionsRenew(4) gives "New missions in 4 days".
     */
    override fun missionsRenew(days: Int) =
        if (days <= 1) "New missions tomorrow" else "New missions in $days days"
    override val missionDone = "Done"
    /**
     * The XP amount is printed with a leading plus, so missionsGained(30) reads "Well done! +30
     * XP".
     */
    override fun missionsGained(xp: Int) = "Well done! +$xp XP"
    override val missionsNotLoaded = "The missions couldn't be loaded."
    override val badgesPageTagline = "Your progress, missions and badges"

    override val calendar = "Planning & calendar"
    override val calendarSubtitle = "Your plan, wherever you go"
    override val calendarSoon = "Planning & calendar is coming soon."
    override val planningFree = "Free"
    override val planningNoWeek = "No week yet: generate it from the home screen."
    override val calendarExport = "Add to my phone's calendar"
    /**
     * Builds a note from the cooking time and the servings, with no singular branch:
     * planningEventNote(25, 4) gives "25 min · serves 4 — " followed by the app name.
     */
    override fun planningEventNote(minutes: Int, servings: Int) =
        "$minutes min · serves $servings — Madeleine de Goût"
    /**
     * The two literals are joined with +, so the trailing space after "choose," is what keeps the
     * words apart in the joined text.
     */
    override val calendarExportHint =
        "Google Calendar, Outlook, iCloud…: your meals go into the calendar you choose, " +
        "and follow every change to your week."
    override val calendarChoose = "Which calendar?"
    /**
     * Wraps the calendar name in typographic quotes. calendarDone(7, "Home") gives "7 meals added
     * to “Home”."
     */
    override fun calendarDone(count: Int, name: String) =
        "$count meals added to “$name”."
    override val calendarNone = "No editable calendar on this phone."
    override val calendarDenied =
        "Without calendar access, Madeleine can't write to it. You can allow it in your phone's settings."
    override fun calendarSynced(name: String) = "“$name” follows your week."
    override val calendarRemove = "Remove from my calendar"
    override val calendarRemoved = "Your meals were removed from your calendar."
    override val calendarFailed = "The calendar couldn't be changed."

    override val xpBravo = "Well done!"
    override val xpNewBadge = "Badge unlocked!"
    override val xpWhileAway = "While you were away"
    override val xpSpinHint = "Spin it with your finger"
    override val xpContinue = "Great!"
    override fun xpLevelUp(level: Int) = "Level $level!"
    override fun xpCooked(title: String) = "$title cooked"
    /**
     * Only a count of exactly 1 takes the singular, so 0 gives "0 items ticked" and 5 gives "5
     * items ticked".
     */
    override fun xpItemsChecked(count: Int) =
        if (count == 1) "1 item ticked" else "$count items ticked"
    /**
     * Uses the same 1-versus-rest split as xpItemsChecked: xpStored(1) gives "1 food stored in the
     * fridge", and any other count gives "foods".
     */
    override fun xpStored(count: Int) =
        if (count == 1) "1 food stored in the fridge" else "$count foods stored in the fridge"
    override val xpWeekValidated = "Week confirmed"
    override val xpListFinished = "Shopping done"
    override val xpFirstScan = "First product scanned"
    override val xpTickReason = "item ticked"
    override fun xpMission(name: String) = "Mission complete: $name"
    /**
     * Matches the reason code exactly, including case, against 12 known codes. Any other code,
     * including one added later, falls to "Bonus" instead of failing. For example, "near_expiry"
     * gives "Food saved from waste", and "Near_Expiry" gives "Bonus".
     */
    override fun xpLine(code: String) = when (code) {
        "recipe_completed" -> "Dish cooked"
        "recipe_cap" -> "Per-recipe cap"
        "week_five_meals" -> "5 meals cooked this week"
        "first_recipe" -> "Your very first recipe"
        "seasonal_recipe" -> "In season"
        "new_recipe" -> "A new recipe for you"
        "leftover_night" -> "Leftovers night"
        "no_extra_purchase" -> "Everything came from the fridge"
        "near_expiry" -> "Food saved from waste"
        "new_cuisine" -> "New cuisine"
        "hard_recipe" -> "Hard recipe"
        "imported_recipe" -> "Imported recipe"
        else -> "Bonus"
    }
    override val betaTester = "Beta tester"

    /**
     * Prefixes a how-to sentence. Fed the badgeHowTos entry for "streak_7", it gives "Why: Cook 7
     * days in a row".
     */
    override fun xpBadgeWhy(howTo: String) = "Why: $howTo"

    override val settingsSubtitle = "Account, notifications & privacy"

    override val currentStreak = "Current streak"
    override val bestStreak = "Best streak"
    override val cookedDay = "Cooked"
    override val noActivity = "No activity"
    /**
     * Only 1 is singular: weeks(1) gives "1 week", while weeks(0) and weeks(3) give "0 weeks" and
     * "3 weeks".
     */
    override fun weeks(count: Int) = if (count == 1) "$count week" else "$count weeks"
    /**
     * Puts the day before the month name. untilDay(12, "May") gives "Up to 12 May".
     */
    override fun untilDay(day: Int, month: String) = "Up to $day $month"
    override val levelApprentice1 = "Little kitchen helper"
    override val levelApprentice2 = "Apprentice cook"
    override val levelDiligent = "Diligent cook"
    override val levelCurious = "Curious cook"
    override val levelStarred = "Starred chef"
    override val levelCook = "Cook"
    override val maxLevel = "Maximum level reached"
    override fun levelHeadline(level: Int, title: String) = "Level $level · $title"
    override fun xpBeforeLevel(xp: String, level: Int) = "$xp XP to go before level\u00A0$level"
    /**
     * Unlike untilDay and inviteMessage, this puts the month name before the day and ends with a
     * comma and the year.
     */
    override fun betaPremiumUntil(day: Int, month: String, year: Int) =
        "Premium on us until $month $day, $year"
    override val cookingDays = "My cooking days"
    /**
     * Joins weekday, day number and month with plain spaces, in that order.
     * cookedDayTitle("Monday", 3, "June") gives "Monday 3 June".
     */
    override fun cookedDayTitle(weekday: String, day: Int, month: String) =
        "$weekday $day $month"
    /**
     * Handles three cases. Zero gives a "No cooked day" sentence, 1 gives the singular, and every
     * other value gives the plural: cookedInMonth(9, "June") gives "9 cooked days in June".
     */
    override fun cookedInMonth(days: Int, month: String) = when (days) {
        0 -> "No cooked day in $month"
        1 -> "1 cooked day in $month"
        else -> "$days cooked days in $month"
    }
    /**
     * The zero case does not use firstName at all. Only 1 or more days adds the congratulation
     * with the name, as in cookedThisMonth(2, "Ana") giving "2 days of cooking this month. Well
     * done Ana!".
     */
    override fun cookedThisMonth(days: Int, firstName: String) = when (days) {
        0 -> "No meal cooked yet this month."
        1 -> "1 day of cooking this month. Well done $firstName!"
        else -> "$days days of cooking this month. Well done $firstName!"
    }
    override val previousMonth = "Previous month"
    override val nextMonth = "Next month"
    override val breakfastWord = "Breakfast"
    override val snackWord = "Snack"

    // ---- Statistics ----
    override val seeCookingDays = "See my dishes"
    override val tapACookedDay = "Tap a cooked day to see what you made."
    override val period7Days = "7 days"
    override val period30Days = "30 days"
    override val period3Months = "3 months"
    override val period1Year = "1 year"
    /**
     * The kcal value arrives as an already formatted String, so this only inserts it. No rounding
     * or unit handling happens here.
     */
    override fun calorieTargetAverage(kcal: String) = "Average calorie target: $kcal kcal / day"
    override val noLoggedDay = "No day logged in this period."
    override val noCalorieTarget = "No calorie target yet: you can set it in My goals."
    override val noPlannedMeals = "No meals planned in this period yet."
    override val myStats = "My statistics"
    override val statsPremium = "Your statistics are in Premium."
    override val trendsDisclaimer =
        "Trends don't replace personalised nutritional advice."
    override val detail = "Details →"
    override val avgCaloriesPerDay = "Average calories / day"
    override val nothingLoggedPeriod =
        "Nothing logged in this period: your journal fills up when you mark a meal as cooked."
    override val kcalPerDay = "kcal / day"
    /**
     * Prints the on-target count over the logged count: loggedDaysCount(12, 20) gives "12 / 20
     * logged days".
     */
    override fun loggedDaysCount(onTarget: Int, logged: Int) = "$onTarget / $logged logged days"
    /**
     * The percentage is inserted as given, with a space before the % sign. The ± 10 % band is only
     * described in the text and is not computed here.
     */
    override fun onTargetShare(pct: Int) =
        "$pct % of your logged days within the target range (± 10 %)."
    override val dailyIntake = "Daily intake"
    override val averagesPerDay = "Averages / day"
    override val macroSplit = "Macro split"
    override val energyShare = "Share of energy from macronutrients"
    override val regularity = "Consistency"
    override val nutritionTargetMet = "Nutrition target met"
    override val plannedMealsEaten = "Planned meals eaten"
    override fun planFollowed(pct: Int) = "$pct % of your plan actually followed."
    override val mealsCooked = "meals cooked"
    override val mealsPerWeek = "meals / week"
    override val progression = "Progress"
    override val streakWeeksShort = "Streak (wks)"
    override val recordWeeksShort = "Record (wks)"
    override val activeDaysTitle = "Active days"
    /**
     * The parentheses make the if-expression a single String before the Int day count and the full
     * stop are added with +. activeDays(1, 7) gives "1 active day out of 7.", and activeDays(4,
     * 30) gives "4 active days out of 30.".
     */
    override fun activeDays(active: Int, days: Int) =
        (if (active == 1) "1 active day out of " else "$active active days out of ") +
            days + "."

    // ---- Nutrition ----
    override val tabDay = "Day"
    override val tabWeek = "Week"
    override val tabMonth = "Month"
    override val yesterday = "Yesterday"
    override val targetReached = "Target reached"
    override val nothingLoggedDay = "Nothing logged that day."
    /**
     * The one-letter macro abbreviations on these three lines are the ones explained by
     * macrosLegend, so changing a letter here means changing that legend too.
     */
    override val proteinShort = "P"
    override val carbsShort = "C"
    override val fatShort = "F"
    override val lipids = "Fat"
    override val mealBreakfast = "Breakfast"
    override val mealLunch = "Lunch"
    override val mealSnack = "Snack"
    override val mealDinner = "Dinner"
    override val meal = "Meal"
    override val loggedMeal = "Logged meal"
    override fun target(kcal: String) = "Target · $kcal kcal"
    override fun percentOfTarget(pct: Int) = "$pct % of your target"
    override fun kcalLeft(kcal: String) = "$kcal kcal left"
    override val todayTargetReached = "Today's target reached"
    /**
     * A nested template chooses the singular only for exactly 1. averagePerLoggedDay(6) gives
     * "Average per logged day · 6 logged days".
     */
    override fun averagePerLoggedDay(days: Int) =
        "Average per logged day · ${if (days == 1) "1 logged day" else "$days logged days"}"
    override fun mealsLogged(count: Int) = if (count == 1) "1 meal logged" else "$count meals logged"
    override fun foods(count: Int) = if (count == 1) "1 food" else "$count foods"
    /**
     * mealAverage(1) gives "1 meal · average per meal", and any other count uses "meals".
     */
    override fun mealAverage(count: Int) =
        "${if (count == 1) "1 meal" else "$count meals"} · average per meal"
    override fun kcalLeftToday(kcal: String) = "$kcal kcal to go for today's target"
    /**
     * This is concatenated from two literals, and the trailing space after "logged" separates it
     * from "before".
     */
    override val microsNotKnownYet =
        "Not known yet for that day's meals: they were logged " +
            "before our recipes calculated vitamins and minerals."
    override val referencesChild =
        "The EU labelling references are for an adult: no percentage for a child."
    override val referencesAdult =
        "EU labelling references for an adult: references, not targets."
    override val nutrientMissing =
        "A nutrient is missing when one of the day's meals doesn't know it yet."
    override val dayPremium = "Your day-by-day nutrition is in Premium."
    override val serverNoAnswerMoment = "No answer from the server, try again in a moment."
    override val macrosLegend =
        "P: protein · C: carbohydrate · F: fat"
    override fun ofReference(pct: Int) = "$pct % of the reference"
    override val vitaminsMinerals = "Vitamins and minerals"
    override val hide = "Hide"
    override val show = "Show"
    override val consumedVsTarget = "Eaten / daily target"
    override fun kcalPerDayTarget(kcal: String) = "$kcal kcal / day"
    override val caloriesOverTime = "Calories over the day"
    override val cumulativeDay = "Cumulative total · from 6 am to 10 pm"
    override val stepsNote =
        "Each step is a meal, placed at its usual time (times are indicative: " +
            "we record when it's cooked, not when it's eaten)."
    override val perMeal = "Per meal"
    override val nothingLoggedDayLong =
        "Nothing logged that day: your journal fills up when you mark a meal as cooked."
    override val seeFoodsEaten = "See the foods eaten"
    override val dishDetailUnavailable = "The details of this dish aren't available."
    override val forOnePortion = "For one portion:"
    override val perLoggedDay = "Per logged day"
    override val nothingLoggedShort = "Nothing logged in this period."

    // ---- Tastes ----
    override val roleAdult = "Adult"
    override val roleChild = "Child"
    override val roleGuest = "Guest"
    override val roleMember = "Member"
    /**
     * Backticks let this property take the name of Kotlin's private visibility modifier. The label
     * it holds is the "Private" quoted in sharedMealsNote.
     */
    override val `private` = "Private"
    override val noGoal = "No goal"
    override val noneDeclared = "None declared"
    override val none = "None"
    override val rowAllergies = "Allergies / intolerances"
    override val rowRefused = "Refused foods"
    override val rowDiet = "Diet"
    override val rowPortions = "Portions"
    override val rowGoal = "Goal"
    override val onePortion = "1 portion per meal"
    override val notInPortions = "Not counted in the portions"
    override val you = "you"
    override val householdMember = "household member"

    // ---- Household management ----
    override fun householdSummary(people: Int, portions: Int) =
        "${if (people == 1) "1 person" else "$people people"} · $portions " +
            "${if (portions > 1) "portions" else "portion"} per meal"
    override val householdIntro =
        "Madeleine adapts the menus and the shopping to everyone."
    override val addMember = "Add a member"
    override val sharedMealsNote =
        "The household's intolerances and refused foods are taken into account " +
            "in shared meals. What is “Private” still protects every meal."
    override val inviteCode = "The invitation code"
    override val noteItDown = "Write it down: it won't be shown again."
    override val noted = "Got it"
    override val firstName = "First name"
    override val countsInPortions = "Counted in the portions"
    override val countsInPortionsText =
        "Their dinners are cooked and bought for them."
    override fun editName(name: String) = "Edit $name"
    override val editTastes = "Allergies, refused foods, diet, goals"
    /**
     * The name is inserted twice, once as a possessive and once as the subject:
     * tastesPrivate("Sam") starts "Sam's allergies" and ends "Sam changes them from their own
     * account."
     */
    override fun tastesPrivate(name: String) =
        "$name's allergies, tastes and diet are private: $name changes them from their own account."
    override val goalsTitle = "Goals"
    override val memberWithoutAccount =
        "A profile without an account (a child, a relative): " +
            "you're responsible for it, you manage their allergies and tastes."
    override fun saved(name: String) = "$name: saved."
    override fun removeTitle(name: String) = "Remove $name from the household?"
    override fun removeText(name: String) =
        "$name will no longer be part of the household: their meals " +
            "won't count in your menus any more."
    override fun leftHousehold(name: String) = "$name has left the household."
    override fun joinedHousehold(name: String) = "$name has joined the household."
    override val add = "Add"
    override val adultWithAccount = "An adult with their own account?"
    override val inviteWithCode = "Invite with a code"
    /**
     * Combines the invite code with an expiry written day first: inviteMessage("AB12", 9, "July")
     * ends "the code AB12 (valid until 9 July)."
     */
    override fun inviteMessage(code: String, day: Int, month: String) =
        "Join our household on Madeleine de Goût: open the app and enter " +
            "the code $code (valid until $day $month)."
    override val householdNotLoaded = "Your household couldn't be loaded."
}

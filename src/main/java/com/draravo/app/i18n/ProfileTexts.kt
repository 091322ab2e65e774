/*
 * Declares every profile-area text as a read-only property for fixed wording, or as a function
 * that builds a sentence around values the caller passes in. The interface holds no state itself
 * and needs no call order, and each implementation supplies one language. Figures such as calories
 * and XP arrive as String, so they must be formatted before the call. Counts, days, levels and
 * percentages arrive as Int, so the language can place them in its own grammar. Badge names, badge
 * how-tos and mission names come as maps keyed by code rather than one property each.
 */
package com.draravo.app.i18n

interface ProfileTexts {
    val title: String
    val tagline: String
    val settings: String
    val settingsSubtitle: String
    fun tastesPrivate(name: String): String
    val noneDeclared: String
    val kitchenEquipment: String
    val kitchenIntro: String
    val kitchenMoreEquipment: String
    val kitchenLessEquipment: String
    val kitchenEquipmentNote: String
    val kitchenSetByAdult: String
    val todayDetail: String
    val dishDetailUnavailable: String
    val breakfastWord: String
    val snackWord: String
    fun averagePerLoggedDay(days: Int): String
    val badgesPageTagline: String
    val badgesTitle: String
    /**
     * Both counts go in as given; nothing here checks that earned stays at or below total, so the
     * caller must keep that relation.
     */
    fun badgesCount(earned: Int, total: Int): String
    /**
     * XP comes in as text, so any thousands grouping or decimal mark from Strings has to be
     * applied before the call; the level stays a raw Int.
     */
    fun xpBeforeLevel(xp: String, level: Int): String
    val maxLevel: String
    val currentStreak: String
    val bestStreak: String
    val recordWeeksShort: String
    val streakWeeksShort: String
    /**
     * The calorie figure is already text here, as it is in kcalLeft, kcalLeftToday, target and
     * calorieTargetAverage.
     */
    fun kcalPerDayTarget(kcal: String): String
    val missionsTitle: String
    fun missionsGained(xp: Int): String
    val badges: String
    fun xpStored(count: Int): String
    fun xpLine(code: String): String
    fun xpLevelUp(level: Int): String
    fun xpMission(name: String): String
    fun xpCooked(title: String): String
    fun xpBadgeWhy(howTo: String): String
    val xpNewBadge: String
    val xpWhileAway: String
    val xpContinue: String
    val xpWeekValidated: String
    val xpSpinHint: String
    val xpListFinished: String
    val xpFirstScan: String
    val xpTickReason: String
    fun xpItemsChecked(count: Int): String
    val xpBravo: String
    /**
     * The six level titles are separate properties, not a list, so choosing a title for a level
     * number is the caller's job, and levelHeadline takes that title as its own argument.
     */
    val levelApprentice1: String
    val levelApprentice2: String
    val levelCurious: String
    val levelDiligent: String
    val levelStarred: String
    val levelCook: String
    val missionsNotLoaded: String
    val activeDaysTitle: String
    val period7Days: String
    val period30Days: String
    val period3Months: String
    val period1Year: String
    val tabDay: String
    val tabWeek: String
    val tabMonth: String
    val yesterday: String
    /**
     * Takes two plain Ints, the active count first, so swapping them still compiles and gives
     * wrong text.
     */
    fun activeDays(active: Int, days: Int): String
    val regularity: String
    fun saved(name: String): String
    val loggedMeal: String
    val add: String
    val addMember: String
    val householdIntro: String
    val householdNotLoaded: String
    val adultWithAccount: String
    val memberWithoutAccount: String
    fun removeTitle(name: String): String
    fun removeText(name: String): String
    val rowPortions: String
    val rowDiet: String
    val rowAllergies: String
    val rowGoal: String
    val rowRefused: String
    val none: String
    val private: String
    val show: String
    val hide: String
    val inviteCode: String
    val noteItDown: String
    val householdMember: String
    val myHousehold: String
    val goalsTitle: String
    val myDaily: String
    val myProgress: String
    val progression: String
    fun foods(count: Int): String
    /**
     * Percentages are whole Ints here and in percentOfTarget, onTargetShare and ofReference, so
     * rounding happens before the call, and nothing in the signature limits the range to 0 to 100.
     */
    fun planFollowed(pct: Int): String
    val dailyIntake: String
    fun percentOfTarget(pct: Int): String
    val nutrition: String
    val nutritionPremium: String
    fun kcalLeft(kcal: String): String
    fun mealAverage(count: Int): String
    val myStats: String
    val badgeEarned: String
    fun householdSummary(people: Int, portions: Int): String
    val averagesPerDay: String
    val avgCaloriesPerDay: String
    /**
     * Keyed by a code; Map.get returns null for a code absent from the map, so lookups need a
     * fallback. badgeNames and missionNames are maps of the same shape.
     */
    val badgeHowTos: Map<String, String>
    val badgeNames: Map<String, String>
    val badgesNotLoaded: String
    val badgesSoon: String
    val badgesSubtitle: String
    val badgesTagline: String
    val betaTester: String
    val calendar: String
    val calendarChoose: String
    val calendarDenied: String
    val calendarExport: String
    val calendarExportHint: String
    val calendarFailed: String
    val calendarNone: String
    val calendarRemove: String
    val calendarRemoved: String
    val calendarSoon: String
    val calendarSubtitle: String
    val caloriesOverTime: String
    val carbsShort: String
    val consumedVsTarget: String
    val cookedDay: String
    val cookingDays: String
    val countsInPortions: String
    val countsInPortionsText: String
    val cumulativeDay: String
    val dayPremium: String
    val detail: String
    val editTastes: String
    val energyShare: String
    val fatShort: String
    val firstName: String
    val forOnePortion: String
    val inviteWithCode: String
    val kcalPerDay: String
    val lipids: String
    val macroSplit: String
    val macrosLegend: String
    val meal: String
    val mealBreakfast: String
    val mealDinner: String
    val mealLunch: String
    val mealSnack: String
    val mealsCooked: String
    val mealsPerWeek: String
    val microsNotKnownYet: String
    val missionDone: String
    val missionNames: Map<String, String>
    val myKitchen: String
    val myKitchenSubtitle: String
    val myTastes: String
    val myTastesSubtitle: String
    val nextMonth: String
    val noActivity: String
    val noCalorieTarget: String
    val noGoal: String
    val noLoggedDay: String
    val noPlannedMeals: String
    val notInPortions: String
    val noted: String
    val nothingLoggedDay: String
    val nothingLoggedDayLong: String
    val nothingLoggedPeriod: String
    val nothingLoggedShort: String
    val nutrientMissing: String
    val nutritionTargetMet: String
    val onePortion: String
    val perLoggedDay: String
    val perMeal: String
    val plannedMealsEaten: String
    val planningFree: String
    val planningNoWeek: String
    val previousMonth: String
    val progressPremium: String
    val proteinShort: String
    val referencesAdult: String
    val referencesChild: String
    val roleAdult: String
    val roleChild: String
    val roleGuest: String
    val roleMember: String
    val seeCookingDays: String
    val seeFoodsEaten: String
    val seeMyStats: String
    val serverNoAnswerMoment: String
    val sharedMealsNote: String
    val statsPremium: String
    val stepsNote: String
    val tapACookedDay: String
    val targetReached: String
    val todayTargetReached: String
    val trendsDisclaimer: String
    val vitaminsMinerals: String
    val you: String
    /**
     * The month is passed as ready-made text while day and year stay numbers, so each language can
     * decide the order of the three.
     */
    fun betaPremiumUntil(day: Int, month: String, year: Int): String
    fun calendarDone(count: Int, name: String): String
    fun calendarSynced(name: String): String
    fun calorieTargetAverage(kcal: String): String
    /**
     * Weekday and month arrive as text and only the day is a number, so the caller picks the names
     * and the implementation only arranges them.
     */
    fun cookedDayTitle(weekday: String, day: Int, month: String): String
    fun cookedInMonth(days: Int, month: String): String
    fun cookedThisMonth(days: Int, firstName: String): String
    fun editName(name: String): String
    /**
     * The code is placed as given, and the date parts follow the same text-month, numeric-day
     * split as the other date functions.
     */
    fun inviteMessage(code: String, day: Int, month: String): String
    fun joinedHousehold(name: String): String
    fun kcalLeftToday(kcal: String): String
    fun leftHousehold(name: String): String
    fun levelHeadline(level: Int, title: String): String
    /**
     * The on-target count comes first and the logged count second; both are Ints, so an argument
     * swap is not caught by the compiler.
     */
    fun loggedDaysCount(onTarget: Int, logged: Int): String
    fun mealsLogged(count: Int): String
    fun missionsRenew(days: Int): String
    fun ofReference(pct: Int): String
    fun onTargetShare(pct: Int): String
    /**
     * Minutes and servings are both Ints, so their order must match the declaration.
     */
    fun planningEventNote(minutes: Int, servings: Int): String
    fun target(kcal: String): String
    fun untilDay(day: Int, month: String): String
    fun weeks(count: Int): String
}

/*
 * Declares the wording of the onboarding questions and of the first menu generation. That covers
 * the introduction, identity, household members, goals, diets and allergies, cuisines, disliked
 * foods, budget, utensils, meal days and times, reminder, notifications, the money and time
 * estimates, the recap and error messages. Fixed labels are String properties and a few multi-line
 * blocks are Lists of Strings. Anything embedding a person, a count, an amount or a range is a
 * function returning a String, or a List for timePoints. Every member is abstract, so an
 * implementing class supplies all of them, and a member added here forces each implementer to add
 * it.
 */
package com.draravo.app.i18n

/**
 * The question flow: every title, subtitle and option of the onboarding steps and of the
 * menu-generation screen.
 */
public interface OnboardingTexts {

    // ── Introduction: what the app will give, told before a single answer is asked.
    public val introEyebrow: String
    public val introTitle: String
    public val introSubtitle: String
    /**
     * A List, so the number of points shown comes from the implementation. Screens rendering it
     * cannot rely on a fixed length.
     */
    public val introPoints: List<String>
    public val introContinue: String
    public val storyBrand: String
    public val introMenus: String
    public val introShoppingList: String
    public val introTasteTag: String
    public val introHouseholdTag: String
    public val introRhythmTag: String

    // ── Pseudo & sex ─────────────────────────────────────────────────────────
    public val step1Title: String
    public val step1Subtitle: String
    public val pseudoLabel: String
    public val sexTitle: String
    public val sexSubtitle: String
    public val sexFemale: String
    public val sexMale: String
    public val sexOther: String
    public val sexNotSaid: String
    public val pseudoTitle: String
    public val pseudoSubtitle: String
    public val pseudoInvalid: String

    // ── Household: who are you ───────────────────────────────────────────────
    public val step2Title: String
    public val step2Subtitle: String
    /**
     * n is a plain Int here and in profileChild. Caller and implementation must agree whether
     * numbering starts at zero or one.
     */
    public fun profileAdult(n: Int): String
    public fun profileChild(n: Int): String
    public val profileMe: String
    public val childrenInHousehold: String
    public val howManyChildren: String
    public val ageUnder18: String
    /**
     * Receives both bounds without ordering them. The caller passes the lower bound first, as in
     * ageBetween(18, 24), and nothing checks that from is below to.
     */
    public fun ageBetween(from: Int, to: Int): String
    public val age65Plus: String
    /**
     * people is already a formatted String here, whereas householdSummary takes it as an Int. A
     * caller holding a count must convert it before using this one.
     */
    public fun peopleWithChildren(people: String, children: Int): String
    public fun householdSummary(people: Int, children: Int): String
    public fun peopleTotal(max: Int): String
    public fun profileNotCreated(name: String): String
    public val membersNotRead: String
    public val householdSettingsNotSaved: String
    public val thisPerson: String
    public val whoIsConcerned: String
    public val sayWhoIsConcerned: String
    public val step3Title: String
    public val step3Subtitle: String
    /**
     * Both arguments are plain Ints, and nothing checks that step stays within 1..total. A caller
     * shows the third of ten screens as progress(3, 10).
     */
    public fun progress(step: Int, total: Int): String
    public val continueLabel: String
    public val skip: String
    public val step4Title: String
    public val step4Subtitle: String
    public val chooseAnAnswer: String
    public val ageTitle: String
    public val ageSubtitle: String
    public val goalEatBalanced: String
    public val weightLose: String
    public val weightGain: String
    public val goalManageWeight: String
    public val goalSaveMoney: String
    public val goalDiscover: String
    public val weightMaintain: String
    public val goalSaveTime: String
    public val whatIsYourGoal: String
    public val weightLoseWord: String
    public val weightGainWord: String
    public val weightMaintainWord: String
    public val weightGoalNotSaved: String
    public val step5Title: String
    public val step5Subtitle: String
    public val step6Title: String
    public val step6Subtitle: String
    public val noRestriction: String
    public val allergyNone: String
    public val allergyYes: String
    public val otherAllergy: String
    public val otherAllergyPlaceholder: String
    public val celiac: String
    public val celiacStrict: String
    public val sesame: String
    public val crossContamination: String
    public val whoFollowsADiet: String
    public val othersNoRestriction: String
    public val noParticularRestriction: String
    public val noneKnown: String
    /**
     * who is nullable here and in habitsNotSaved, but not in otherAllergiesNotSaved. Only these
     * two must still produce a message when no person is named.
     */
    public fun allergiesNotSaved(who: String?): String
    public fun otherAllergiesNotSaved(who: String): String
    public fun habitsNotSaved(who: String?): String
    public val familiesNotSaved: String
    public val step7Title: String
    public val step7Subtitle: String
    public val step8Title: String
    public val step8Subtitle: String
    public val noPreference: String
    public val noMealProposed: String
    public val noFoodToAvoid: String
    public val step10Title: String
    public val step10Subtitle: String
    public val startDayTitle: String
    public val startDaySubtitle: String
    public val startTodayHint: String
    /**
     * Declared with the same type in FridgeTexts, so a class implementing both interfaces uses one
     * override for both screens.
     */
    public val tomorrow: String
    public val mondayToSunday: String
    public val tickOneAllergy: String
    /**
     * The named form of tickOneAllergy. The caller picks this one when a particular person must be
     * named.
     */
    public fun tickOneAllergyFor(name: String): String
    public val calendarTitle: String
    public val calendarSubtitle: String
    public val kitchenReminder: String
    public val moneySavedLabel: String
    public val moneyBefore: String
    public val moneyEyebrow: String
    public val timeSavedLabel: String
    public val profileNotInHousehold: String
    public val moneyTitle: String
    public val timeEyebrow: String
    public val moneyAfter: String
    public val moneyExampleNote: String
    public val timeTitle: String
    public val timeSavedSpoken: String
    public val timeSubtitle: String
    public val totalTimeNote: String
    public val utensilOven: String
    public val utensilSaucepan: String
    public val utensilPan: String
    public val utensilStockpot: String
    public val utensilFoodProcessor: String
    public val goalsNotSaved: String
    public val utensilsNotSaved: String

    // ── Answers and short words ──────────────────────────────────────────────
    public val yes: String
    public val no: String
    public val yesWord: String
    public val noWord: String
    public val none: String
    public val andWord: String
    public val notSpecified: String
    public val notSpecifiedPlural: String
    public val notChosenYet: String
    public val notFilledYet: String
    public val nothingChosen: String
    /**
     * GroceriesTexts has the same String property, so a class implementing both interfaces gives
     * one shared text for both.
     */
    public val nothingTicked: String
    public val openAll: String
    public val closeAll: String

    // ── Cooking level ────────────────────────────────────────────────────────
    public val levelTitle: String
    public val levelSubtitle: String
    public val levelBeginner: String
    public val levelBeginnerHint: String
    public val levelComfortable: String
    public val levelComfortableHint: String
    public val levelConfident: String
    public val levelConfidentHint: String
    /**
     * minutes is a bare Int, so any rounding to a step the screen offers is done by the caller.
     */
    public fun cookAtLeast(minutes: Int): String

    // ── Cuisines ─────────────────────────────────────────────────────────────
    public val tileAfrican: String
    public val tileAmerican: String
    public val tileChinese: String
    public val tileFrench: String
    public val tileIndian: String
    public val tileItalian: String
    public val tileJapanese: String
    public val tileKorean: String
    public val tileMediterranean: String
    public val tileMexican: String
    public val tileMiddleEastern: String
    public val tileThai: String
    public val cuisinesNotSaved: String
    public val discoverEverything: String

    // ── Foods not liked ──────────────────────────────────────────────────────
    public val foodsYouDontLike: String
    public val someIdeas: String
    public val ideaAubergines: String
    public val ideaBroccoli: String
    public val ideaCourgettes: String
    public val ideaOlives: String
    public val tapToRemoveFood: String
    public val refusedFoodsNotSaved: String

    // ── Budget ───────────────────────────────────────────────────────────────
    public val budgetForHousehold: String
    public val perMeal: String
    public val perWeek: String
    public val noPreciseBudget: String
    /**
     * Amounts arrive as Strings in all four budget functions, so currency formatting and rounding
     * happen in the caller before the call.
     */
    public fun budgetPerMealShort(amount: String): String
    public fun budgetPerWeekShort(amount: String): String
    public fun thatIsPerMeal(amount: String): String
    public fun thatIsPerWeek(amount: String): String
    public val pricesVary: String

    // ── Utensils ─────────────────────────────────────────────────────────────
    public val utensilsTitle: String
    public val utensilsSubtitle: String
    public val utensilMicrowave: String
    public val utensilSteamer: String
    public val utensilCocotte: String
    public val utensilBlender: String
    public val utensilAirFryer: String
    public val seeMoreUtensils: String
    public val seeLessUtensils: String

    // ── Meals of the week ────────────────────────────────────────────────────
    public val calendarMonths: List<String>
    public val calendarWeekdays: List<String>
    public val dayColumn: String
    public val lunchWord: String
    public val dinnerWord: String
    public val presetAllMeals: String
    public val presetAllLunches: String
    public val presetAllDinners: String
    public val presetClear: String
    public val chooseOneMeal: String
    public fun meals(count: Int): String
    public fun mealsSelected(count: Int): String
    /**
     * people is a bare Int with no floor in the type, so the caller decides whether to call this
     * at all for zero people.
     */
    public fun lunchNote(people: Int): String

    // ── Meal times ───────────────────────────────────────────────────────────
    public val mealTimesTitle: String
    public val mealTimesSubtitle: String
    public val sameTimeQuestion: String
    public val kitchenMealTimes: String
    public val pickTime: String
    /**
     * window is preformatted text, so the caller builds the time range before calling.
     */
    public fun inKitchen(window: String): String
    public val timesVary: String

    // ── Reminder ─────────────────────────────────────────────────────────────
    public val reminderTitle: String
    public val reminderSubtitle: String
    public val noReminder: String
    /**
     * Takes the lead time in minutes. The case of no reminder has its own property, noReminder, so
     * callers pick that one instead of passing a special number.
     */
    public fun reminderLabel(minutes: Int): String

    // ── Notifications ────────────────────────────────────────────────────────
    public val notificationsEyebrow: String
    public val notificationsTitle: String
    public val notificationsSubtitle: String
    /**
     * Like introPoints and moneyPoints, a List whose length the implementation chooses. Renderers
     * must not assume a count.
     */
    public val notificationsPoints: List<String>
    public val notificationsAllow: String
    public val notificationsLater: String
    public val notificationPreviewLabel: String
    public val notificationPreviewTitle: String
    public val notificationPreviewBody: String
    public val notificationNow: String
    public val notificationNextWeekTitle: String
    public val notificationNextWeekBody: String

    // ── Money and time saved ─────────────────────────────────────────────────
    public val moneySubtitle: String
    public val moneyPoints: List<String>
    public val timePlanning: String
    public val timeShopping: String
    public val timeEstimateNote: String
    /**
     * The only function here that returns a List. maxMinutes is nullable, so each implementation
     * must return a usable list when it receives null, and the type does not fix the list's
     * length.
     */
    public fun timePoints(maxMinutes: Int?): List<String>
    public fun timeSaved(minutes: Int): String

    // ── Recap ────────────────────────────────────────────────────────────────
    public val recapTitle: String
    public val recapSubtitle: String
    /**
     * The recap labels form one String property per answer. A screen listing them has to keep its
     * own order, because the interface sets none.
     */
    public val recapStep: String
    public val recapPeople: String
    public val recapGoals: String
    public val recapDiets: String
    public val recapAllergies: String
    public val recapDislikes: String
    public val recapCuisines: String
    public val recapCookingLevel: String
    public val recapCookTime: String
    public val recapBudget: String
    public val recapUtensils: String
    public val recapMeals: String
    public val recapMealTimes: String
    public val recapReminder: String
    public val recapStartDay: String

    // ── First menus ──────────────────────────────────────────────────────────
    public val firstMenusTitle: String
    public val firstMenusSubtitle: String
    public val generateFirstMenus: String
    public val previewSubtitle: String
    public val previewTooMany: String
    public val keepTheseMenus: String
    public val yourMenus: String
    public val validateAndSeeShopping: String
    public val menusNotGenerated: String

    // ── Errors ───────────────────────────────────────────────────────────────
    public val accountNotRead: String
    public val nextWeekNotRead: String
    public val sendFailed: String
    /**
     * detail is nullable, so each implementation must return a full message with or without it.
     * HomeTexts.serverUnreachable is a property, and both can exist on one class.
     */
    public fun serverUnreachable(detail: String?): String
}

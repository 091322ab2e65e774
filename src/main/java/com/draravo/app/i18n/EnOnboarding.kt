/*
 * Supplies the English wording for the onboarding screens as a singleton implementing
 * OnboardingTexts. Fixed labels are plain string properties, and wording that depends on a count,
 * a name, an amount or a number of minutes comes from small functions. Those functions pick
 * singular or plural forms with when or if branches on the number. Apart from reading its own
 * properties, each function uses only its arguments and keeps no mutable state, so members can be
 * read in any order and as often as needed. Amounts and time windows arrive as ready-made strings
 * and are inserted verbatim.
 */
package com.draravo.app.i18n

/**
 * [OnboardingTexts] en anglais.
 */
object EnOnboarding : OnboardingTexts {

    // ── Navigation / commun ──────────────────────────────────────

    override val skip = "Skip"
    override val continueLabel = "Continue"
    override val openAll = "Open all"
    override val closeAll = "Close all"
    /**
     * No check that step is within 1..total, so progress(3, 8) gives "3 of 8" and out-of-range
     * values are printed as given.
     */
    override fun progress(step: Int, total: Int) = "$step of $total"

    // ── Étape 1 : le foyer ────────────────────────────────────────

    override val step1Title = "How many people do you cook for?"
    override val step1Subtitle = "We adapt the quantities to your household."
    /**
     * Only the upper bound comes from the caller, while the lower bound 1 is fixed text. For
     * example, peopleTotal(8) gives "People in total · from 1 to 8".
     */
    override fun peopleTotal(max: Int) = "People in total · from 1 to $max"
    override val childrenInHousehold = "Children in the household"
    override val yes = "Yes"
    override val no = "No"
    override val howManyChildren = "How many children?"
    /**
     * Two independent choices are made: people == 1 selects "person", and children selects no
     * clause for 0, singular for 1 and plural otherwise. For example, (1, 0) gives "Your
     * household: 1 person." and (4, 2) gives "Your household: 4 people, including 2 children." Any
     * other children value, negatives included, takes the plural branch.
     */
    override fun householdSummary(people: Int, children: Int): String {
        val household = if (people == 1) "1 person" else "$people people"
        return when (children) {
            0 -> "Your household: $household."
            1 -> "Your household: $household, including 1 child."
            else -> "Your household: $household, including $children children."
        }
    }
    override val profileMe = "Me"
    /**
     * The number is inserted without validation, so profileAdult(2) gives "Adult 2" and
     * profileChild(1) gives "Child 1".
     */
    override fun profileAdult(n: Int) = "Adult $n"
    override fun profileChild(n: Int) = "Child $n"

    // ── Étape 2 : les objectifs ───────────────────────────────────

    override val step2Title = "What would you like to improve day to day?"
    override val step2Subtitle = "Choose everything that matters to you."
    override val whatIsYourGoal = "What is your goal?"
    override val goalSaveTime = "Save time"
    override val goalSaveMoney = "Cut my budget"
    override val goalEatBalanced = "Eat more balanced meals"
    override val goalManageWeight = "Manage my weight"
    override val goalDiscover = "Vary my meals"
    override val weightLose = "Lose weight"
    override val weightGain = "Gain weight"
    override val weightMaintain = "Maintain my weight"
    /**
     * These are lowercase bare verbs, separate from the capitalised weightLose, weightGain and
     * weightMaintain labels above, so they can be placed inside a longer phrase.
     */
    override val weightLoseWord = "lose"
    override val weightGainWord = "gain"
    override val weightMaintainWord = "maintain"

    // ── Étape 3 : les allergies ───────────────────────────────────

    override val step3Title = "Are there any food allergies or intolerances in your household?"
    override val step3Subtitle = "So everyone's needs are taken into account."
    override val allergyNone = "No, none known"
    override val allergyYes = "Yes, there are some"
    override val whoIsConcerned = "Who is affected?"
    override val crossContamination =
        "Always check the ingredients and the risk of cross-contamination."
    override val celiacStrict = "Coeliac disease / strict gluten-free"
    override val otherAllergy = "Another allergy or intolerance"
    override val otherAllergyPlaceholder = "Which ingredient? (it will be excluded)"
    override val sesame = "Sesame"
    override val chooseAnAnswer = "Choose an answer."
    override val tickOneAllergy = "Tick at least one allergy."
    override val sayWhoIsConcerned = "Say who is affected."
    /**
     * The name is inserted as given, for example "Tick at least one allergy for {name}." with no
     * quoting or trimming.
     */
    override fun tickOneAllergyFor(name: String) = "Tick at least one allergy for $name."
    override val thisPerson = "this person"
    override val celiac = "Coeliac disease"
    override val nothingTicked = "Nothing ticked"

    // ── Étape 4 : les régimes ─────────────────────────────────────

    override val step4Title = "Do you follow any particular eating habits?"
    override val step4Subtitle = "To find recipes that suit you."
    override val whoFollowsADiet = "Who follows a particular habit?"
    override val othersNoRestriction = "Everyone else: no particular restriction."
    override val nothingChosen = "Nothing chosen"
    override val noParticularRestriction = "No particular habit"

    // ── Étape 5 : les dislikes ────────────────────────────────────

    override val step5Title = "Are there any foods you don't like?"
    override val step5Subtitle = "You won't see them in your menus any more."
    override val foodsYouDontLike = "Foods you don't like"
    override val tapToRemoveFood = "Tap × to remove a food."
    override val someIdeas = "Some ideas"
    override val noFoodToAvoid = "No food to avoid"
    override val ideaOlives = "Olives"
    override val ideaAubergines = "Aubergines"
    override val ideaCourgettes = "Courgettes"
    override val ideaBroccoli = "Broccoli"

    // ── Étape 6 : les cuisines ────────────────────────────────────

    override val step6Title = "Which cuisines do you like?"
    override val step6Subtitle = "Pick your favourites, we'll keep things varied."
    override val discoverEverything = "I like discovering everything"
    override val tileFrench = "French"
    override val tileItalian = "Italian"
    override val tileJapanese = "Japanese"
    override val tileChinese = "Chinese"
    override val tileIndian = "Indian"
    override val tileThai = "Thai"
    override val tileKorean = "Korean"
    override val tileMexican = "Mexican"
    override val tileMediterranean = "Mediterranean"
    override val tileMiddleEastern = "Middle Eastern"
    override val tileAfrican = "African"
    override val tileAmerican = "American"

    // ── Étape 7 : le budget ───────────────────────────────────────

    override val step7Title = "How much would you like to spend on your meals?"
    override val step7Subtitle = "To help you keep your spending under control."
    override val budgetForHousehold = "Budget for your household"
    override val perWeek = "Per week"
    override val perMeal = "Per meal"
    /**
     * Only a count of exactly 1 is singular, so meals(1) gives "1 meal", while meals(0) and
     * meals(5) give "0 meals" and "5 meals".
     */
    override fun meals(count: Int) = if (count == 1) "1 meal" else "$count meals"
    /**
     * The amount is already formatted by the caller, including any currency sign, and is inserted
     * verbatim after "that's".
     */
    override fun thatIsPerMeal(amount: String) = "that's $amount per meal"
    override fun thatIsPerWeek(amount: String) = "that's $amount per week"
    override val noPreciseBudget = "I don't have a set budget"
    override val pricesVary = "Prices may vary from shop to shop."

    // ── Étape 8 : le temps ────────────────────────────────────────

    override val step8Title = "How much time would you like to spend in the kitchen?"
    override val step8Subtitle = "Recipes that fit your pace."
    override val totalTimeNote = "Estimated total time, preparation and cooking included."

    // ── Étape : la cuisine (ustensiles) ───────────────────────────

    override val utensilsTitle = "Your kitchen equipment"
    override val utensilsSubtitle = "What do you have to cook with? We'll adapt your recipes!"
    override val seeMoreUtensils = "See more equipment"
    override val seeLessUtensils = "Hide other equipment"
    override val utensilPan = "Frying pan"
    override val utensilSaucepan = "Saucepan"
    override val utensilCocotte = "Casserole dish"
    override val utensilStockpot = "Stockpot"
    override val utensilOven = "Oven"
    override val utensilMicrowave = "Microwave"
    override val utensilAirFryer = "Air fryer"
    override val utensilBlender = "Hand blender / Blender"
    override val utensilFoodProcessor = "Food processor"
    override val utensilSteamer = "Steamer"

    // ── Étape : le niveau en cuisine ──────────────────────────────

    override val levelTitle = "What's your cooking level?"
    override val levelSubtitle = "For recipes within your reach."
    override val levelBeginner = "Beginner"
    override val levelComfortable = "Comfortable"
    override val levelConfident = "Confident"
    override val levelBeginnerHint = "Easy recipes, all week"
    override val levelComfortableHint = "Easy on weekdays, a bit more at the weekend"
    override val levelConfidentHint = "More technical dishes, even on weekdays"

    // ── Étape : l'âge ─────────────────────────────────────────────

    override val ageTitle = "How old are you?"
    override val ageSubtitle = "Your age range helps us get to know you. It stays private."
    override val ageUnder18 = "Under 18"
    /**
     * Produces "from – to" with an en dash and surrounding spaces, so ageBetween(25, 34) gives "25
     * – 34". No order check is made between from and to.
     */
    override fun ageBetween(from: Int, to: Int) = "$from – $to"
    override val age65Plus = "65 and over"

    // ── Étape : le genre ──────────────────────────────────────────

    override val sexTitle = "You are…"
    override val sexSubtitle = "Your answer stays private."
    override val sexFemale = "A woman"
    override val sexMale = "A man"
    override val sexOther = "Other"
    override val sexNotSaid = "I'd rather not say"

    // ── Étape : le nom d'écran ────────────────────────────────────

    override val pseudoTitle = "What should we call you?"
    override val pseudoSubtitle = "Your nickname is the name your household will see."
    override val pseudoLabel = "Your nickname"
    /**
     * This is only the message text for the 2 to 30 character rule, and no length check happens
     * here.
     */
    override val pseudoInvalid = "Between 2 and 30 characters."

    // ── Introduction ──────────────────────────────────────────────

    override val introTitle = "Let's get to know each other!"
    override val introSubtitle = "A few questions for recipes that fit your tastes, time and budget."
    /**
     * The embedded \n forces the label onto two lines wherever the text is rendered as is. The
     * same applies to introShoppingList.
     */
    override val introMenus = "Your tailored\nweekly menus"
    override val introShoppingList = "Your shopping\nlist, ready"
    /**
     * A fixed three-item list whose order is the order in which the points are listed.
     */
    override val introPoints = listOf(
        "Your tastes and your household's",
        "Your allergies and diets, always respected",
        "Your time and your budget",
    )
    override val introContinue = "Let's go"

    // ── Slides de présentation ────────────────────────────────────

    override val moneyTitle = "With Madeleine, you save money"
    override val moneySubtitle = "Smarter menus, the right quantities and less food waste."
    override val moneyPoints = listOf(
        "One shopping list: no more buying things twice",
        "Your fridge first: less food thrown away",
        "Leftovers become a proper meal",
    )
    override val timeTitle = "More time for you, every week"
    override val timeSubtitle = "No more \"what's for dinner tonight?\"."
    /**
     * The list always holds three items, and only the last one varies. A non-null maxMinutes of 30
     * gives "Recipes ready in 30 min at most", and null falls back to "Recipes at your own pace".
     */
    override fun timePoints(maxMinutes: Int?) = listOf(
        "Your week's dinners in a single tap",
        "Your shopping list already sorted by aisle",
        if (maxMinutes != null) "Recipes ready in $maxMinutes min at most" else "Recipes at your own pace",
    )
    override val notificationsTitle = "Want a nudge before you cook?"
    override val notificationsSubtitle =
        "A little nudge to cook and plan your week. Next, you’ll choose what time you cook."
    override val notificationsAllow = "Yes, remind me"
    override val notificationsLater = "No thanks"

    override val introEyebrow = "MADE FOR YOU"
    override val introTasteTag = "Your tastes"
    override val introHouseholdTag = "Your household"
    override val introRhythmTag = "Your rhythm"
    override val moneyEyebrow = "SMARTER FOOD SHOPPING"
    override val moneySavedLabel = "saved over one week"
    override val moneyExampleNote = "Illustrative example: a €100 shop becomes €80."
    override val moneyBefore = "Without a plan"
    override val moneyAfter = "With Madeleine"
    override val timeEyebrow = "MORE TIME FOR YOU"
    override val timeSavedLabel = "saved on average each week"
    override val timeEstimateNote = "Indicative estimate, depending on your routine."
    override val storyBrand = "Madeleine"
    /**
     * The custom getter rebuilds the string on every read instead of storing it. The "2 h" figure
     * is fixed text here and is not produced by timeSaved, so it will not follow any change to
     * timeSaved's input.
     */
    override val timeSavedSpoken get() = "2 h $timeSavedLabel. $timeEstimateNote"
    /**
     * Splits minutes into whole hours by integer division and leftover minutes by remainder. For
     * example, 125 gives hours 2 and remainder 5, which becomes "≈ 2 h 05", and 45 gives "≈ 0 h
     * 45". An exact multiple such as 120 gives an empty part, leaving "≈ 2 h " with a trailing
     * space.
     */
    override fun timeSaved(minutes: Int): String {
        val hours = minutes / 60
        val remainder = minutes % 60
        // padStart pads single-digit remainders to two digits, so 5 becomes "05" and 30 stays
        // "30".
        val part = if (remainder == 0) "" else remainder.toString().padStart(2, '0')
        return "≈ $hours h $part"
    }

    override val timePlanning = "Meal planning"
    override val timeShopping = "Organised shopping"

    override val notificationsEyebrow = "A LITTLE NUDGE, RIGHT ON TIME"
    override val notificationPreviewLabel = "A preview of your reminders"
    override val notificationNow = "now"
    override val notificationPreviewTitle = "Ready to start cooking?"
    override val notificationPreviewBody = "Your recipe is waiting. Shall we get started?"
    override val notificationNextWeekTitle = "What about next week?"
    override val notificationNextWeekBody = "Let’s make room for your next delicious menus."
    override val notificationsPoints = listOf(
        "At a time that suits you",
        "A nudge to plan your next week",
        "Turn them off whenever you like",
    )

    // ── Étape : les repas à planifier ─────────────────────────────

    override val step10Title = "Which meals would you like to plan?"
    override val step10Subtitle = "Let's organise your week around your habits."
    override val dayColumn = "Day"
    override val chooseOneMeal = "Choose at least one meal."
    override val presetAllLunches = "All lunches"
    override val presetAllDinners = "All dinners"
    override val presetAllMeals = "All meals"
    override val presetClear = "Clear selection"
    /**
     * 0 and 1 each get their own wording, and every other count falls to the plural template, so
     * mealsSelected(14) gives "14 meals selected".
     */
    override fun mealsSelected(count: Int) = when (count) {
        0 -> "No meals selected"
        1 -> "1 meal selected"
        else -> "$count meals selected"
    }
    /**
     * The noun follows the count, so lunchNote(1) reads "we count 1 person" and lunchNote(3) reads
     * "we count 3 people".
     */
    override fun lunchNote(people: Int): String {
        val who = if (people == 1) "person" else "people"
        return "At lunchtime, we count $people $who (can be changed meal by meal)."
    }

    // ── Récapitulatif ─────────────────────────────────────────────

    override val recapTitle = "Everything is ready for your first menus!"
    override val recapSubtitle = "Check your preferences before you start."
    override val recapStep = "Summary"
    override val generateFirstMenus = "Create my first menus"
    override val andWord = "and"
    /**
     * The people argument is an already-worded string inserted unchanged. There is no zero branch,
     * so children = 0 produces "... including 0 children" and only 1 is singular.
     */
    override fun peopleWithChildren(people: String, children: Int) = when (children) {
        1 -> "$people including 1 child"
        else -> "$people including $children children"
    }
    /**
     * Same English text as notSpecified below. Both exist as separate members of the interface, so
     * changing one does not change the other.
     */
    override val notSpecifiedPlural = "Not specified"
    override val notFilledYet = "Not filled in yet"
    override val noneKnown = "None known"
    override val noRestriction = "No restrictions"
    override val noPreference = "No preference"
    /**
     * Appends a short suffix to a preformatted amount, so "50" becomes "50/week" here and
     * "50/meal" in budgetPerMealShort.
     */
    override fun budgetPerWeekShort(amount: String) = "$amount/week"
    override fun budgetPerMealShort(amount: String) = "$amount/meal"
    override val mondayToSunday = "Monday to Sunday"
    override val recapPeople = "Number of people"
    override val recapGoals = "Goals"
    override val recapAllergies = "Allergies and intolerances"
    override val recapDiets = "Diets"
    override val recapDislikes = "Foods you don't like"
    override val none = "None"
    override val recapCuisines = "Favourite cuisines"
    override val recapMeals = "Planned meals"
    override val recapBudget = "Budget"
    override val recapCookTime = "Time in the kitchen"

    // ── Étape : le jour de départ ─────────────────────────────────

    override val tomorrow = "Tomorrow"
    /**
     * The minutes value is followed by "+ min", so cookAtLeast(45) gives "45+ min".
     */
    override fun cookAtLeast(minutes: Int) = "$minutes+ min"
    override val startTodayHint = "Your shopping will need to be here today."
    override val startDayTitle = "Which day do you want to start cooking?"
    override val startDaySubtitle =
        "Pick the day that suits you: leave time for the shopping to arrive."
    override val mealTimesTitle = "What time do you start cooking?"
    override val mealTimesSubtitle = "Madeleine reminds you just before, and your meal is ready on time."
    override val lunchWord = "Lunch"
    override val dinnerWord = "Dinner"
    /**
     * The window arrives already formatted, for example a time range, and is placed after
     * "Cooking: " without change.
     */
    override fun inKitchen(window: String) = "Cooking: $window"
    override val sameTimeQuestion = "Same time every day?"
    /**
     * Same text as yes and no above, but separate interface members, so each must be edited on its
     * own.
     */
    override val yesWord = "Yes"
    override val noWord = "No"
    override val calendarTitle = "Your week, day by day"
    override val calendarSubtitle = "Tap a time to change it."
    override val pickTime = "Pick a time"
    /**
     * Seven entries starting on Monday, so position 0 is Monday and position 6 is Sunday.
     * calendarMonths below likewise holds twelve entries with position 0 as January. These lists
     * are read by position, so their order and length matter.
     */
    override val calendarWeekdays = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
    override val calendarMonths = listOf(
        "Jan", "Feb", "Mar", "Apr", "May", "Jun",
        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec",
    )

    // ── Étape : quand rappeler ────────────────────────────────────

    override val reminderTitle = "When should I remind you?"
    override val reminderSubtitle = "A gentle notification before you start cooking."
    /**
     * Only 0 and 60 have special wording, so 0 gives "On time" and 60 gives "1 h before". Every
     * other value uses minutes, so 30 gives "30 min before" and 120 gives "120 min before", not
     * hours.
     */
    override fun reminderLabel(minutes: Int) = when (minutes) {
        0 -> "On time"
        60 -> "1 h before"
        else -> "$minutes min before"
    }

    // ── Récapitulatif (cuisine) ───────────────────────────────────

    override val recapStartDay = "First day"
    override val recapMealTimes = "Cooking time of day"
    override val recapReminder = "Reminder"
    override val noReminder = "No reminder"
    override val timesVary = "Depends on the day"
    override val notChosenYet = "Not chosen yet"
    override val kitchenMealTimes = "Cooking times"
    override val kitchenReminder = "Reminder before cooking"
    override val recapUtensils = "Equipment"
    override val recapCookingLevel = "Cooking level"
    override val notSpecified = "Not specified"

    // ── Messages d'erreur ─────────────────────────────────────────

    override val accountNotRead = "Your account couldn't be read."
    override val membersNotRead = "The household members couldn't be read."
    override val householdSettingsNotSaved = "The household settings couldn't be saved."
    override val utensilsNotSaved = "Your kitchen equipment couldn't be saved."
    override val profileNotInHousehold = "Your profile isn't in this household."
    override fun profileNotCreated(name: String) = "The profile $name couldn't be created."
    /**
     * A null who selects the second-person sentence. Otherwise the name gets "'s" appended as is,
     * whatever letter it ends with.
     */
    override fun allergiesNotSaved(who: String?) =
        if (who == null) "Your allergies couldn't be saved." else "$who's allergies couldn't be saved."
    /**
     * Unlike allergiesNotSaved, who is non-null here, so only the possessive form exists.
     */
    override fun otherAllergiesNotSaved(who: String) = "$who's other allergies couldn't be saved."
    override val refusedFoodsNotSaved = "Your refused foods couldn't be saved."
    /**
     * Follows the same null rule as allergiesNotSaved, where null gives "Your eating habits…" and
     * a name gives "{who}'s eating habits…".
     */
    override fun habitsNotSaved(who: String?) =
        if (who == null) "Your eating habits couldn't be saved." else "$who's eating habits couldn't be saved."
    override val goalsNotSaved = "Your goals couldn't be saved."
    override val weightGoalNotSaved = "Your weight goal couldn't be saved."
    override val familiesNotSaved = "Your refused food families couldn't be saved."
    override val cuisinesNotSaved = "Your favourite cuisines couldn't be saved."
    override val nextWeekNotRead = "The coming week couldn't be read."
    override val menusNotGenerated = "The menus couldn't be created."
    override val sendFailed = "Sending failed."
    /**
     * A null detail ends the sentence after "server.", and a non-null detail is appended after a
     * colon exactly as received.
     */
    override fun serverUnreachable(detail: String?) =
        if (detail == null) "Can't reach the server." else "Can't reach the server: $detail"

    // ── Validation des menus (premier passage) ────────────────────

    override val firstMenusTitle = "Your menus are ready!"
    override val firstMenusSubtitle = "It's a draft: you can change everything before confirming."
    override val yourMenus = "Your menus"
    override val validateAndSeeShopping = "Confirm and see my shopping"

    // ── Aperçu ────────────────────────────────────────────────────

    override val keepTheseMenus = "Keep these menus"
    override val previewSubtitle =
        "A preview of your week. Create your account to keep it — then you can change anything."
    override val previewTooMany = "Lots of tries in a row: try again in a little while."
    override val noMealProposed = "No meal could be suggested."
}

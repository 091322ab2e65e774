/*
 * Supplies the English text and formatting for the app's Strings contract. Each screen's wording
 * comes from its own En* object, and shared labels, weekday and month lists and separators are
 * fixed values here. Unit and micronutrient keys are mapped to display names. Numeric formatters
 * turn minute counts into durations and euro amounts into euro strings, and several of them reuse
 * one another.
 */
package com.draravo.app.i18n

/** English strings. */
object EnStrings : Strings {
    override val home = EnHome
    override val onboarding = EnOnboarding
    override val groceries = EnGroceries
    override val shopping = EnShopping
    override val fridge = EnFridge

    override val lang = Lang.EN
    override val recipes = EnRecipes
    override val discover = EnDiscover
    override val profile = EnProfile
    override val auth = EnAuth
    override val assistant = EnAssistant

    /**
     * The week starts on Monday, so index 0 is Monday. weekdayLetters follows the same order; "T"
     * and "S" each appear twice, so a letter cannot identify a single day.
     */
    override val weekdays = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
    override val weekdayLetters = listOf("M", "T", "W", "T", "F", "S", "S")
    override val months = listOf("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")
    /**
     * The decimal separator is a Char while the thousands separator is a String.
     */
    override val decimalSeparator = '.'
    override val thousandsSeparator = ","

    /**
     * Returns null for any unit key not listed, so callers must handle the fallback themselves.
     * "tsp" and "tbsp" stay the same in the plural, and the key "can" is shown as "tin" or "tins".
     */
    override fun unitName(unit: String, plural: Boolean): String? = when (unit) {
        "tsp" -> "tsp"
        "tbsp" -> "tbsp"
        "cup" -> if (plural) "cups" else "cup"
        "head" -> if (plural) "heads" else "head"
        "bunch" -> if (plural) "bunches" else "bunch"
        "sprig" -> if (plural) "sprigs" else "sprig"
        "slice" -> if (plural) "slices" else "slice"
        "clove" -> if (plural) "cloves" else "clove"
        "can" -> if (plural) "tins" else "tin"
        "pinch" -> if (plural) "pinches" else "pinch"
        "fillet" -> if (plural) "fillets" else "fillet"
        "stalk" -> if (plural) "stalks" else "stalk"
        else -> null
    }

    override val nutrientCalories = "Calories"
    override val nutrientFat = "Fat"
    override val nutrientCarbs = "Carbohydrate"
    override val nutrientProtein = "Protein"
    override val nutrientFibre = "Fibre"

    // Micronutrient names
    override fun microName(key: String): String = when (key) {
        "vitamin_a" -> "Vitamin A"
        "vitamin_c" -> "Vitamin C"
        "vitamin_d" -> "Vitamin D"
        "vitamin_b12" -> "Vitamin B12"
        "iron" -> "Iron"
        "magnesium" -> "Magnesium"
        "zinc" -> "Zinc"
        "potassium" -> "Potassium"
        "calcium" -> "Calcium"
        else -> "Folate (B9)"
    }

    override val cancel = "Cancel"
    override val retry = "Try again"
    override val today = "Today"
    override val back = "Back"
    override val edit = "Edit"
    override val save = "Save"

    override val add = "Add"
    override val searchFood = "Search for a food…"
    /**
     * Differs from serverNoAnswer by also telling the user that nothing was changed.
     */
    override val noServerAnswer = "No answer from the server: nothing changed, try again."
    override val serverNoAnswer = "No answer from the server, try again."

    // Settings
    override val settingsTitle = "Settings"
    override val languageTitle = "Language"
    override val languageAutomatic = "Automatic (phone language)"
    override val languageNote = "Food names and recipes follow the language; what you write is never translated."
    override val usageTitle = "Usage statistics"
    override val usageSharing = "Share my usage statistics"
    override val usageNote = "The screens you open, the buttons you tap and the time spent in the app, to improve it. Never what you type, nor your allergies. Off: nothing is sent any more."

    // Account deletion
    override val accountTitle = "My account"
    override val deleteAccount = "Delete my account"
    override val deleteAccountWarning = "Your account, tastes and weeks will be deleted for good, and your household too if you are the only adult with an account. This cannot be undone."
    override val deleteAccountPassword = "Your password"
    override val deleteAccountConfirm = "Delete for good"
    override val wrongPassword = "Wrong password."
    override val accountNotDeleted = "The account couldn't be deleted. Try again in a moment."
    override val deleteSadTitle = "Leaving already?"
    override val deleteKeep = "No, I'll stay"
    override val tastesTitle = "My tastes & preferences"
    override val tastesSubtitle = "For menus that suit you, without complicating your day."
    override val tastesLoadFailed = "Your preferences could not be loaded."
    override val tastesApplyNext = "Changes apply to your next menus."
    override val likedFoods = "Foods I like"
    override val dislikedFoods = "Foods I don't like"
    override val dislikedNote = "You won't see them in your menus any more."
    override val favouriteCuisines = "Favourite cuisines"
    override val chipsNote = "Tap × to remove a choice, or + Add to enter a new one."
    override val allergies = "Allergies / intolerances"
    override val diet = "Diet"
    override val dietPrivacyNote = "Your allergies and diet protect every shared household meal, even though they stay private."
    override val atYourPace = "At your pace"
    override val varietyWanted = "How much variety"
    override val cookTimePreferred = "Preferred cooking time"
    override val cookTimeNote = "Preparation and cooking included."
    override val foodBudget = "Food budget"
    /**
     * Starts with a space and a dash, so it reads as a suffix placed after other text.
     */
    override val budgetSetByAdult = " — an adult in the household sets it."
    override val learnFromChoices = "Let Madeleine learn from my choices"
    override val sheetLikedFood = "A food you like"
    override val sheetDislikedFood = "A food you don't like"
    override val sheetCuisine = "A cuisine you like"
    override val alreadyAllChosen = "You've already chosen everything."
    override val alsoExclusions = "And also"
    override fun remove(what: String) = "Remove $what"
    override val omnivore = "Omnivore"
    override val varietyFamiliar = "Familiar"
    override val varietyBalanced = "Balanced"
    override val varietyCurious = "Curious"
    override val varietyFamiliarText = "Mostly your known, loved dishes, with few new ones."
    override val varietyBalancedText = "A balance between your favourites and new discoveries."
    override val varietyCuriousText = "Lots of recipes you've never cooked, every week."
    /**
     * Only exactly 1 takes the singular, so 0 gives "0 people".
     */
    override fun people(count: Int) = if (count == 1) "1 person" else "$count people"
    override fun groupWhole(name: String, size: Int) = "$name and everything made from it ($size)"
    override fun groupOnly(name: String) = "$name only"
    override fun groupAll(name: String) = "$name (all forms)"
    override val cookTimeAny = "Any time"
    override val cookSliderOpen = "2 hr +"
    override val noSetBudget = "No set budget"
    /**
     * Uses the euros formatter, so whole amounts lose their decimals: if cents gives (12, 0), the
     * result is "€12 / week".
     */
    override fun budgetPerWeek(amount: Double) = "${euros(amount)} / week"
    /**
     * The Int parameter shares the name of the people formatter, and people(people) calls that
     * formatter with the count, giving e.g. "… · 4 people".
     */
    override fun budgetNote(people: Int) = "Indicative budget for the household · ${people(people)}"
    override val learnOn = "On · The recipes you pick and skip refine your next menus. Your allergies and refusals always come first."
    override val learnOff = "Off · Your choices stay saved, but Madeleine no longer uses them to build menus. Your allergies and refusals still count."

    // Duration formatting
    override fun duration(minutes: Int): String =
        if (minutes < 60) "$minutes min" else {
            val m = minutes % 60
            // Leftover minutes are padded to two digits and dropped when zero: 95 gives "1 hr 35",
            // 65 gives "1 hr 05" and 120 gives "2 hr".
            if (m == 0) "${minutes / 60} hr" else "${minutes / 60} hr ${m.toString().padStart(2, '0')}"
        }
    override fun durationLong(minutes: Int): String = when {
        // Unlike duration, this keeps zero minutes, so 120 gives "2 hr 00". Every value of 1 or
        // below, including 0 and negatives, uses the singular "minute".
        minutes >= 60 -> "${minutes / 60} hr ${(minutes % 60).toString().padStart(2, '0')}"
        minutes <= 1 -> "$minutes minute"
        else -> "$minutes minutes"
    }
    /**
     * Pads the hour to two digits, so 7 gives "07:00". The hour is not range-checked.
     */
    override fun hourLabel(hour: Int) = "${hour.toString().padStart(2, '0')}:00"

    // Money formatting
    override fun euros(amount: Double): String {
        // cents splits the amount into a whole part and hundredths. When hundredths is zero the
        // decimals are left out, so (5, 0) gives "€5" and (5, 7) gives "€5.07".
        val (euros, hundredths) = cents(amount)
        return if (hundredths == 0L) "€$euros" else "€$euros.${hundredths.toString().padStart(2, '0')}"
    }
    /**
     * Pads cents to two digits without checking its range: (3, 7) gives "€3.07".
     */
    override fun eurosWithCents(whole: Long, cents: Long) =
        "€$whole.${cents.toString().padStart(2, '0')}"

    override fun tastesOf(firstName: String) = "$firstName's preferences"
    override fun noAllergiesFor(firstName: String) = "None declared for $firstName"
    /**
     * Only exactly 60 is shown in hours, so 120 gives "120 min maximum".
     */
    override fun cookTimeMax(minutes: Int): String =
        if (minutes == 60) "1 hr maximum" else "$minutes min maximum"

    /**
     * Produces the same text as duration and is the formatter that cookBetween, cookUpTo and
     * cookFrom rely on.
     */
    override fun durationText(minutes: Int): String = when {
        minutes < 60 -> "$minutes min"
        minutes % 60 == 0 -> "${minutes / 60} hr"
        else -> "${minutes / 60} hr ${(minutes % 60).toString().padStart(2, '0')}"
    }

    /**
     * When max is under 60, both bounds are written as plain minutes, e.g. (15, 45) gives "Between
     * 15 and 45 min". Otherwise each bound goes through durationText, so (30, 90) gives "Between
     * 30 min and 1 hr 30".
     */
    override fun cookBetween(min: Int, max: Int): String =
        if (max < 60) "Between $min and $max min"
        else "Between ${durationText(min)} and ${durationText(max)}"

    /**
     * 150 gives "Up to 2 hr 30".
     */
    override fun cookUpTo(max: Int): String = "Up to ${durationText(max)}"
    /**
     * 60 gives "1 hr and over".
     */
    override fun cookFrom(min: Int): String = "${durationText(min)} and over"
}

/*
 * Provides the root of all app text. stringsOf picks FrStrings or EnStrings for a Lang, and the
 * chosen value exposes shared words, number and date symbols, and formatting functions. Each
 * screen area's text sits in its own sub-interface reached through a property. Callers read
 * everything through one Strings value.
 */
package com.draravo.app.i18n

interface Strings {
    /**
     * Read by Strings.name, which returns the English name only when this is EN and that name is
     * not blank, and the French one otherwise.
     */
    val lang: Lang

    val settingsTitle: String
    val accountTitle: String
    val assistant: AssistantTexts

    val discover: DiscoverTexts

    val recipes: RecipesTexts

    val profile: ProfileTexts

    val auth: AuthTexts

    val groceries: GroceriesTexts

    val onboarding: OnboardingTexts

    val home: HomeTexts

    val shopping: ShoppingTexts

    val fridge: FridgeTexts

    val today: String

    val save: String
    val cancel: String
    val edit: String
    val add: String
    val retry: String
    val back: String

    val noServerAnswer: String
    val serverNoAnswer: String

    /**
     * The decimal mark is a single Char, while the thousands separator is a String, so it can be
     * longer or empty.
     */
    val decimalSeparator: Char
    val thousandsSeparator: String

    val foodBudget: String
    val noSetBudget: String
    val budgetSetByAdult: String

    val months: List<String>
    /**
     * dayTitle indexes this list directly and uppercases the first character, so it needs an entry
     * for every weekday index callers pass, or the lookup throws IndexOutOfBoundsException.
     */
    val weekdays: List<String>
    val weekdayLetters: List<String>

    /**
     * The plural flag selects the form. Each language decides how a unit code maps to a name, and
     * gives null for a code it has no name for, so the caller shows the code.
     */
    fun unitName(unit: String, plural: Boolean): String?

    fun hourLabel(hour: Int): String

    val varietyFamiliar: String
    val varietyFamiliarText: String
    val varietyCurious: String
    val varietyCuriousText: String
    val varietyBalanced: String
    val varietyBalancedText: String
    val varietyWanted: String

    val accountNotDeleted: String
    val allergies: String
    val alreadyAllChosen: String
    val alsoExclusions: String
    val atYourPace: String
    val chipsNote: String
    val cookSliderOpen: String
    val cookTimeAny: String
    val cookTimeNote: String
    val cookTimePreferred: String
    val deleteAccount: String
    val deleteAccountConfirm: String
    val deleteAccountPassword: String
    val deleteAccountWarning: String
    val deleteKeep: String
    val deleteSadTitle: String
    val diet: String
    val dietPrivacyNote: String
    val dislikedFoods: String
    val dislikedNote: String
    val favouriteCuisines: String
    /**
     * Label for the null entry in languageOptions, which stands for following the device language.
     */
    val languageAutomatic: String
    val languageNote: String
    val languageTitle: String
    val learnFromChoices: String
    val learnOff: String
    val learnOn: String
    val likedFoods: String
    val nutrientCalories: String
    val nutrientCarbs: String
    val nutrientFat: String
    val nutrientFibre: String
    val nutrientProtein: String
    val omnivore: String
    val searchFood: String
    val sheetCuisine: String
    val sheetDislikedFood: String
    val sheetLikedFood: String
    val tastesApplyNext: String
    val tastesLoadFailed: String
    val tastesSubtitle: String
    val tastesTitle: String
    val usageNote: String
    val usageSharing: String
    val usageTitle: String
    val wrongPassword: String

    fun budgetNote(people: Int): String
    fun budgetPerWeek(amount: Double): String
    fun cookBetween(min: Int, max: Int): String
    fun cookFrom(min: Int): String
    fun cookTimeMax(minutes: Int): String
    fun cookUpTo(max: Int): String
    fun duration(minutes: Int): String
    fun durationLong(minutes: Int): String
    fun durationText(minutes: Int): String
    fun euros(amount: Double): String
    /**
     * Takes the two parts that cents returns; for example, 3.5 becomes 350 and then (3, 50), and
     * for a negative amount both parts are negative, so -3.5 gives (-3, -50).
     */
    fun eurosWithCents(whole: Long, cents: Long): String
    fun groupAll(name: String): String
    fun groupOnly(name: String): String
    fun groupWhole(name: String, size: Int): String
    fun microName(key: String): String
    fun noAllergiesFor(firstName: String): String
    fun people(count: Int): String
    fun remove(what: String): String
    fun tastesOf(firstName: String): String
}

/*
 * Supplies the app's French text by implementing Strings in one object. It holds fixed labels and
 * messages as properties, hands screen-specific text to other objects, and has functions that
 * build text from numbers and names. Those functions follow French conventions: a comma before the
 * cents, the euro sign after the amount, and hours written as "h" with two-digit minutes. Several
 * of them reuse one another; budgetPerWeek calls euros, budgetNote calls people, and the cook*
 * functions call durationText. The object holds no mutable state.
 */
package com.draravo.app.i18n

object FrStrings : Strings {
    override val lang = Lang.FR
    override val onboarding = FrOnboarding
    override val groceries = FrGroceries
    override val shopping = FrShopping
    override val fridge = FrFridge
    override val recipes = FrRecipes
    override val discover = FrDiscover
    override val profile = FrProfile
    override val auth = FrAuth
    override val assistant = FrAssistant
    override val home = FrHome

    /**
     * Weeks start on Monday, and both lists must keep that order so that weekdays and
     * weekdayLetters line up index by index.
     */
    override val weekdays = listOf("lundi", "mardi", "mercredi", "jeudi", "vendredi", "samedi", "dimanche")
    /**
     * The letters are not unique (mardi and mercredi are both "M"), so they only work as display
     * labels and not as keys.
     */
    override val weekdayLetters = listOf("L", "M", "M", "J", "V", "S", "D")
    override val months = listOf(
        "janvier", "février", "mars", "avril", "mai", "juin",
        "juillet", "août", "septembre", "octobre", "novembre", "décembre",
    )

    override val decimalSeparator = ','
    override val thousandsSeparator = " "

    /**
     * The pair from cents is split into a whole part and a cents part. When the cents part is zero
     * the decimals are dropped, and otherwise they are padded to two digits, so a pair of 12 and 5
     * gives "12,05 €".
     */
    override fun euros(amount: Double): String {
        val (euros, cents) = cents(amount)
        return if (cents == 0L) "$euros €" else "$euros,${cents.toString().padStart(2, '0')} €"
    }

    /**
     * Unlike euros, this always prints cents, so (3, 0) gives "3,00 €". Cents are padded but not
     * range-checked.
     */
    override fun eurosWithCents(whole: Long, cents: Long) =
        "$whole,${cents.toString().padStart(2, '0')} €"

    /**
     * Only exactly 1 takes the singular, so 0 gives "0 personnes".
     */
    override fun people(count: Int) = if (count == 1) "1 personne" else "$count personnes"
    override fun remove(what: String) = "Retirer $what"
    /**
     * For example, 45 gives "45 min", 60 gives "1 h" and 125 gives "2 h 05".
     */
    override fun duration(minutes: Int) = if (minutes < 60) "$minutes min" else {
        val rest = minutes % 60
        if (rest == 0) "${minutes / 60} h" else "${minutes / 60} h ${rest.toString().padStart(2, '0')}"
    }
    /**
     * Unlike duration, this keeps a zero minute part, so 60 gives "1 h 00". Any value of 1 or
     * below, including 0, takes the singular "minute".
     */
    override fun durationLong(minutes: Int) =
        if (minutes >= 60) {
            "${minutes / 60} h ${(minutes % 60).toString().padStart(2, '0')}"
        } else if (minutes <= 1) {
            "$minutes minute"
        } else {
            "$minutes minutes"
        }
    /**
     * The hour is zero-padded but not range-checked, so 7 gives "07 h".
     */
    override fun hourLabel(hour: Int) = "${hour.toString().padStart(2, '0')} h"

    /**
     * Returns null for any unit not listed here, so callers need their own fallback. The spoon
     * abbreviations ignore plural.
     */
    override fun unitName(unit: String, plural: Boolean) = when (unit) {
        "slice" -> if (plural) "tranches" else "tranche"
        "tsp" -> "c. à c."
        "tbsp" -> "c. à s."
        "pinch" -> if (plural) "pincées" else "pincée"
        "clove" -> if (plural) "gousses" else "gousse"
        "sprig" -> if (plural) "brins" else "brin"
        "bunch" -> if (plural) "bottes" else "botte"
        "head" -> if (plural) "têtes" else "tête"
        "can" -> if (plural) "boîtes" else "boîte"
        "stalk" -> if (plural) "tiges" else "tige"
        "cup" -> if (plural) "tasses" else "tasse"
        "fillet" -> if (plural) "filets" else "filet"
        else -> null
    }

    // Toute clé inconnue est traitée comme les folates.
    override fun microName(key: String) = when (key) {
        "vitamin_a" -> "Vitamine A"
        "vitamin_c" -> "Vitamine C"
        "vitamin_d" -> "Vitamine D"
        "vitamin_b12" -> "Vitamine B12"
        "iron" -> "Fer"
        "zinc" -> "Zinc"
        "calcium" -> "Calcium"
        "magnesium" -> "Magnésium"
        "potassium" -> "Potassium"
        else -> "Folates (B9)"
    }

    override val nutrientCalories = "Calories"
    override val nutrientFat = "Matières grasses"
    override val nutrientCarbs = "Glucides"
    override val nutrientProtein = "Protéines"
    override val nutrientFibre = "Fibres"

    override val cancel = "Annuler"
    override val retry = "Réessayer"
    override val today = "Aujourd'hui"
    override val back = "Retour"
    override val edit = "Modifier"
    override val save = "Enregistrer"
    override val add = "Ajouter"
    override val searchFood = "Rechercher un aliment…"
    override val noServerAnswer = "Pas de réponse du serveur : rien n'a changé, réessaie."
    override val serverNoAnswer = "Pas de réponse du serveur, réessaie."

    override val settingsTitle = "Paramètres"
    override val languageTitle = "Langue"
    override val languageAutomatic = "Automatique (langue du téléphone)"
    override val languageNote =
        "Les noms des aliments et les recettes suivent la langue ; ce que tu écris n'est jamais traduit."
    override val usageTitle = "Statistiques d'utilisation"
    override val usageSharing = "Partager mes statistiques d'utilisation"
    /**
     * The pieces are joined with +, so the trailing space inside each piece is what separates the
     * sentences.
     */
    override val usageNote =
        "Les écrans ouverts, les boutons touchés et le temps passé dans l'app, " +
            "pour l'améliorer. Jamais ce que tu écris, ni tes allergies. " +
            "Coupé : plus rien n'est envoyé."
    override val accountTitle = "Mon compte"
    override val deleteAccount = "Supprimer mon compte"
    /**
     * Built the same way as usageNote, so each piece must keep its trailing space.
     */
    override val deleteAccountWarning =
        "Ton compte, tes goûts et tes semaines seront supprimés pour de bon, " +
            "et ton foyer aussi si tu es le seul adulte avec un compte. " +
            "Cette action est définitive."
    override val deleteAccountPassword = "Ton mot de passe"
    override val deleteAccountConfirm = "Supprimer définitivement"
    override val wrongPassword = "Mot de passe incorrect."
    override val accountNotDeleted = "Le compte n'a pas pu être supprimé. Réessaie dans un moment."
    override val deleteSadTitle = "Tu nous quittes déjà ?"
    override val deleteKeep = "Non, je reste"

    // Mes goûts
    override val tastesTitle = "Mes goûts & préférences"
    override val tastesSubtitle = "Pour des menus qui te ressemblent, sans compliquer ton quotidien."
    override val tastesLoadFailed = "Tes préférences n'ont pas pu être chargées."
    override val tastesApplyNext = "Les changements s'appliquent aux prochains menus."
    override val likedFoods = "Aliments aimés"
    override val dislikedFoods = "Aliments non aimés"
    override val dislikedNote = "Tu ne les verras plus dans tes menus."
    override val favouriteCuisines = "Cuisines préférées"
    override val chipsNote = "Touche × pour retirer un choix, ou + Ajouter pour en renseigner un nouveau."
    override val allergies = "Allergies / intolérances"
    override val diet = "Régime alimentaire"
    override val dietPrivacyNote =
        "Tes allergies et ton régime protègent chaque repas partagé du foyer, même s'ils restent privés."
    override val atYourPace = "À ton rythme"
    override val varietyWanted = "Niveau de variété souhaité"
    override val cookTimePreferred = "Temps de cuisine préféré"
    override val cookTimeNote = "Préparation et cuisson comprises."
    override val foodBudget = "Budget alimentaire"
    /**
     * The leading space and dash mean this text is meant to follow another label directly.
     */
    override val budgetSetByAdult = " — un adulte du foyer le règle."
    override val learnFromChoices = "Laisser Madeleine apprendre de mes choix"
    override val sheetLikedFood = "Un aliment que tu aimes"
    override val sheetDislikedFood = "Un aliment que tu n'aimes pas"
    override val sheetCuisine = "Une cuisine que tu aimes"
    override val alreadyAllChosen = "Tu as déjà tout choisi."
    override val alsoExclusions = "Et aussi"

    override fun tastesOf(firstName: String) = "Les préférences de $firstName"
    override fun noAllergiesFor(firstName: String) = "Aucune déclarée pour $firstName"

    override val omnivore = "Omnivore"
    override val varietyFamiliar = "Familier"
    override val varietyBalanced = "Équilibré"
    override val varietyCurious = "Curieux"
    override val varietyFamiliarText = "Surtout tes plats connus et aimés, et peu de nouveautés."
    override val varietyBalancedText = "Un équilibre entre tes favoris et des découvertes."
    override val varietyCuriousText = "Beaucoup de recettes jamais cuisinées chaque semaine."

    override val cookTimeAny = "Peu importe"
    override val cookSliderOpen = "2 h et +"
    /**
     * Only exactly 60 is turned into hours; 90 gives "90 min maximum".
     */
    override fun cookTimeMax(minutes: Int) =
        if (minutes == 60) "1 h maximum" else "$minutes min maximum"

    /**
     * Reuses euros, so a whole amount such as 40.0 reads "40 € / semaine" when its cents part is
     * zero.
     */
    override fun budgetPerWeek(amount: Double) = "${euros(amount)} / semaine"
    /**
     * Int has no invoke operator, so people(people) calls the people function above with the
     * parameter. With 4, the text ends "· 4 personnes".
     */
    override fun budgetNote(people: Int) = "Budget indicatif pour le foyer · ${people(people)}"
    override val noSetBudget = "Pas de budget précis"
    override val learnOn =
        "Activé · Tes recettes choisies et écartées affinent les prochains menus. " +
            "Tes allergies et refus restent prioritaires."
    override val learnOff =
        "Désactivé · Tes choix restent enregistrés, mais Madeleine ne s'en sert plus " +
            "pour composer les menus. Tes allergies et refus comptent toujours."

    /**
     * Gives the same output as duration: 90 gives "1 h 30".
     */
    override fun durationText(minutes: Int) =
        if (minutes < 60) "$minutes min"
        else (minutes / 60).let { h ->
            val m = minutes % 60
            if (m == 0) "$h h" else "$h h ${m.toString().padStart(2, '0')}"
        }
    /**
     * Only max is checked. When max is below 60, both bounds share a single "min", as in "Entre 20
     * et 45 min". Otherwise each bound is formatted on its own, as in "Entre 30 min et 1 h 30".
     */
    override fun cookBetween(min: Int, max: Int) =
        if (max < 60) "Entre $min et $max min"
        else "Entre ${durationText(min)} et ${durationText(max)}"
    override fun cookUpTo(max: Int) = "Jusqu'à ${durationText(max)}"
    /**
     * For example, 120 gives "2 h et plus".
     */
    override fun cookFrom(min: Int) = "${durationText(min)} et plus"

    /**
     * size is printed as given, so with 3 the label ends "(3)".
     */
    override fun groupWhole(name: String, size: Int) = "$name et tout ce qui en est fait ($size)"
    override fun groupOnly(name: String) = "$name seulement"
    override fun groupAll(name: String) = "$name (toutes formes)"
}

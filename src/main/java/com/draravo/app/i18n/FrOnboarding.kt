/*
 * Supplies the French onboarding text as a stateless singleton implementing OnboardingTexts. Fixed
 * labels are constant vals, and functions build sentences from counts, names and already-formatted
 * amounts. Those functions choose French singular or plural forms by checking for exactly 1, and
 * in some cases 0, so callers pass raw numbers and get finished phrases back. The only computed
 * property is timeSavedSpoken, which is rebuilt from two other vals on each read. Some lists must
 * stay in a fixed order because their positions carry meaning: calendarWeekdays, calendarMonths
 * and the three-item point lists.
 */
package com.draravo.app.i18n

/** Texte français de l'onboarding. */
object FrOnboarding : OnboardingTexts {
    // ── Chrome ───────────────────────────────────────────────────────
    override val skip = "Passer"
    override val continueLabel = "Continuer"
    override val openAll = "Tout ouvrir"
    override val closeAll = "Tout fermer"
    /**
     * Puts the current step before the total with "sur", so progress(3, 8) gives "3 sur 8".
     * Neither number is range-checked.
     */
    override fun progress(step: Int, total: Int) = "$step sur $total"

    // ── Étape 1 · Foyer ──────────────────────────────────────────────
    override val step1Title = "Pour combien de personnes cuisines-tu ?"
    override val step1Subtitle = "On adapte les quantités à ton foyer."
    override val childrenInHousehold = "Enfants dans le foyer"
    override val yes = "Oui"
    override val no = "Non"
    override val howManyChildren = "Combien d'enfants ?"
    override val profileMe = "Moi"
    /**
     * The max value is inserted as given, so peopleTotal(10) reads "Personnes au total · de 1 à
     * 10". The lower bound of 1 is fixed text.
     */
    override fun peopleTotal(max: Int) = "Personnes au total · de 1 à $max"
    override fun profileAdult(n: Int) = "Adulte $n"
    override fun profileChild(n: Int) = "Enfant $n"
    /**
     * Only a people count of exactly 1 takes the singular, so 0 would read "0 personnes". A
     * children count of 0 drops the "dont" clause entirely.
     */
    override fun householdSummary(people: Int, children: Int): String {
        val p = if (people == 1) "1 personne" else "$people personnes"
        // The trailing if is the right operand of +, so the plural word is joined after the count.
        // For example, (4, 1) gives "Ton foyer : 4 personnes, dont 1 enfant." and (4, 2) ends
        // "dont 2 enfants.".
        return if (children == 0) "Ton foyer : $p." else "Ton foyer : $p, dont $children " +
            if (children == 1) "enfant." else "enfants."
    }

    // ── Étape 2 · Objectifs ──────────────────────────────────────────
    override val step2Title = "Qu'aimerais-tu améliorer au quotidien ?"
    override val step2Subtitle = "Choisis tout ce qui compte pour toi."
    override val whatIsYourGoal = "Quel est ton objectif ?"
    override val goalSaveTime = "Gagner du temps"
    override val goalSaveMoney = "Réduire mon budget"
    override val goalEatBalanced = "Manger plus équilibré"
    override val goalManageWeight = "Gérer mon poids"
    override val goalDiscover = "Varier mes repas"
    override val weightLose = "Perdre du poids"
    override val weightGain = "Prendre du poids"
    override val weightMaintain = "Maintenir mon poids"
    /**
     * These are lowercase bare verbs, unlike the capitalised weightLose/weightGain/weightMaintain
     * labels, so they can sit inside a longer sentence.
     */
    override val weightLoseWord = "perdre"
    override val weightGainWord = "prendre"
    override val weightMaintainWord = "maintenir"

    // ── Étape 3 · Allergies ──────────────────────────────────────────
    override val step3Title = "Y a-t-il des allergies ou intolérances alimentaires dans ton foyer ?"
    override val step3Subtitle = "Pour prendre en compte les besoins de chacun."
    override val allergyNone = "Non, aucune connue"
    override val allergyYes = "Oui, il y en a"
    override val whoIsConcerned = "Qui est concerné ?"
    override val crossContamination = "Vérifie toujours les ingrédients et les risques de contamination croisée."
    override val celiacStrict = "Maladie cœliaque / gluten strict"
    override val otherAllergy = "Autre allergie ou intolérance"
    override val otherAllergyPlaceholder = "Quel ingrédient ? (il sera exclu)"
    override val sesame = "Sésame"
    override val chooseAnAnswer = "Choisis une réponse."
    override val tickOneAllergy = "Coche au moins une allergie."
    /**
     * The name is inserted verbatim after "pour", so it must already be in display form.
     */
    override fun tickOneAllergyFor(name: String) = "Coche au moins une allergie pour $name."
    override val sayWhoIsConcerned = "Indique qui est concerné."
    /**
     * Lowercase so it can stand in for a name in the middle of a sentence.
     */
    override val thisPerson = "cette personne"
    /**
     * A null who switches to the second-person "Tes allergies" wording. Any non-null value,
     * including an empty string, goes into the third-person form.
     */
    override fun allergiesNotSaved(who: String?) =
        if (who == null) "Tes allergies n'ont pas pu être enregistrées."
        else "Les allergies de $who n'ont pas pu être enregistrées."
    /**
     * Unlike allergiesNotSaved, this takes a non-null name and has no second-person form.
     */
    override fun otherAllergiesNotSaved(who: String) =
        "Les autres allergies de $who n'ont pas pu être enregistrées."

    // ── Étape 4 · Habitudes alimentaires ─────────────────────────────
    override val step4Title = "Suis-tu des habitudes alimentaires particulières ?"
    override val step4Subtitle = "Pour trouver des recettes qui te correspondent."
    override val whoFollowsADiet = "Qui suit une habitude particulière ?"
    override val othersNoRestriction = "Les autres : aucune restriction particulière."
    override val nothingChosen = "Rien de choisi"
    override val noParticularRestriction = "Aucune habitude particulière"
    override val celiac = "Maladie cœliaque"

    // ── Étape 5 · Aliments non aimés ─────────────────────────────────
    override val step5Title = "Y a-t-il des aliments que tu n'aimes pas ?"
    override val step5Subtitle = "Tu ne les verras plus dans tes menus."
    override val foodsYouDontLike = "Aliments que tu n'aimes pas"
    override val tapToRemoveFood = "Touche × pour retirer un aliment."
    override val someIdeas = "Quelques idées"
    override val noFoodToAvoid = "Aucun aliment à éviter"
    override val ideaOlives = "Olives"
    override val ideaAubergines = "Aubergines"
    override val ideaCourgettes = "Courgettes"
    override val ideaBroccoli = "Brocoli"
    override val nothingTicked = "Rien de coché"

    // ── Étape 6 · Préférences culinaires ─────────────────────────────
    override val step6Title = "Quelles cuisines aimes-tu ?"
    override val step6Subtitle = "Sélectionne tes préférées, on variera les plaisirs."
    override val discoverEverything = "J'aime tout découvrir"
    override val tileFrench = "Française"
    override val tileItalian = "Italienne"
    override val tileJapanese = "Japonaise"
    override val tileChinese = "Chinoise"
    override val tileIndian = "Indienne"
    override val tileThai = "Thaïlandaise"
    override val tileKorean = "Coréenne"
    override val tileMexican = "Mexicaine"
    override val tileMediterranean = "Méditerranéenne"
    override val tileMiddleEastern = "Moyen-orientale"
    override val tileAfrican = "Africaine"
    override val tileAmerican = "Américaine"

    // ── Étape 7 · Budget ─────────────────────────────────────────────
    override val step7Title = "Quel budget souhaites-tu consacrer à tes repas ?"
    override val step7Subtitle = "Pour t'aider à mieux maîtriser tes dépenses."
    override val budgetForHousehold = "Budget pour ton foyer"
    override val perWeek = "Par semaine"
    override val perMeal = "Par repas"
    /**
     * Both branches produce "<count> repas", because the word is the same in singular and plural.
     * meals(1) gives "1 repas" and meals(5) gives "5 repas".
     */
    override fun meals(count: Int) = if (count == 1) "1 repas" else "$count repas"
    /**
     * The amount is an already-formatted string, so any currency symbol must come from the caller.
     * This function only adds the "soit … par repas" wording, and thatIsPerWeek works the same way
     * for a week.
     */
    override fun thatIsPerMeal(amount: String) = "soit $amount par repas"
    override fun thatIsPerWeek(amount: String) = "soit $amount par semaine"
    override val noPreciseBudget = "Je n'ai pas de budget précis"
    override val pricesVary = "Les prix peuvent varier selon les magasins."

    // ── Étape 8 · Temps de cuisine ───────────────────────────────────
    override val step8Title = "Combien de temps aimerais-tu passer en cuisine ?"
    override val step8Subtitle = "Des recettes adaptées à ton rythme."
    override val totalTimeNote = "Temps total estimé, préparation et cuisson comprises."

    // ── Matériel & niveau ────────────────────────────────────────────
    override val utensilsTitle = "Tes équipements de cuisine"
    override val utensilsSubtitle = "Qu'as-tu à disposition pour cuisiner ? On adaptera tes recettes !"
    override val seeMoreUtensils = "Voir d'autres équipements"
    override val seeLessUtensils = "Masquer les autres équipements"
    override val utensilPan = "Poêle"
    override val utensilSaucepan = "Casserole"
    override val utensilCocotte = "Cocotte"
    override val utensilStockpot = "Faitout"
    override val utensilOven = "Four"
    override val utensilMicrowave = "Micro-ondes"
    override val utensilAirFryer = "Air fryer"
    override val utensilBlender = "Mixeur / Blender"
    override val utensilFoodProcessor = "Robot de cuisine"
    override val utensilSteamer = "Cuiseur vapeur"
    override val levelTitle = "Quel est ton niveau en cuisine ?"
    override val levelSubtitle = "Pour des recettes à ta portée."
    override val levelBeginner = "Débutant"
    override val levelComfortable = "À l'aise"
    override val levelConfident = "Confirmé"
    override val levelBeginnerHint = "Des recettes faciles, toute la semaine"
    override val levelComfortableHint = "Facile en semaine, un peu plus le week-end"
    override val levelConfidentHint = "Des plats plus techniques, même en semaine"

    // ── Âge et sexe ───────────────────────────────────────────────────
    override val ageTitle = "Quel âge as-tu ?"
    override val ageSubtitle = "Ta tranche d'âge nous aide à mieux te connaître. Elle reste privée."
    override val ageUnder18 = "Moins de 18 ans"
    override val age65Plus = "65 ans et plus"
    override val sexTitle = "Tu es…"
    override val sexSubtitle = "Ta réponse reste privée."
    override val sexFemale = "Une femme"
    override val sexMale = "Un homme"
    override val sexOther = "Autre"
    override val sexNotSaid = "Je préfère ne pas dire"

    // ── Pseudo ────────────────────────────────────────────────────────
    override val pseudoTitle = "Comment veux-tu qu'on t'appelle ?"
    override val pseudoSubtitle = "Ton pseudo, c'est le nom que verra ton foyer."
    override val pseudoLabel = "Ton pseudo"
    /**
     * Stated limits of 2 to 30 characters. Nothing in this object checks a pseudo against them.
     */
    override val pseudoInvalid = "Entre 2 et 30 caractères."

    // ── Présentation ──────────────────────────────────────────────────
    override val introTitle = "Faisons connaissance !"
    override val introSubtitle = "Des recettes adaptées à tes goûts, ton temps et ton budget."
    /**
     * The embedded \n forces a two-line label. introShoppingList does the same.
     */
    override val introMenus = "Tes menus\nsur mesure"
    override val introShoppingList = "Ta liste\nde courses"
    /**
     * A fixed three-item list, read in order as bullet points.
     */
    override val introPoints = listOf(
        "Tes goûts et ceux de ton foyer",
        "Tes allergies et tes régimes, toujours respectés",
        "Ton temps et ton budget")
    override val introContinue = "C'est parti"

    /**
     * The brand name here is literal text, separate from the storyBrand val, so a brand change
     * must touch both.
     */
    override val moneyTitle = "Avec Madeleine, tu économises"
    override val moneySubtitle = "Des menus malins, les bonnes quantités et moins de gaspillage."
    override val moneyPoints = listOf(
        "Une seule liste de courses : plus d'achats en double",
        "Ton frigo d'abord : moins de produits jetés",
        "Les restes deviennent un vrai repas")
    override val timeTitle = "Du temps pour toi, chaque semaine"
    override val timeSubtitle = "Fini le « qu'est-ce qu'on mange ce soir ? »."
    override val notificationsTitle = "Je te fais signe avant de cuisiner ?"
    override val notificationsSubtitle = "Un petit rappel pour cuisiner et préparer ta semaine. Tu choisiras juste après à quelle heure tu cuisines."
    override val notificationsAllow = "Oui, préviens-moi"
    override val notificationsLater = "Non merci"

    override val introEyebrow = "FAIT POUR TOI"
    override val introTasteTag = "Tes goûts"
    override val introHouseholdTag = "Ton foyer"
    override val introRhythmTag = "Ton rythme"
    override val moneyEyebrow = "DES COURSES PLUS MALINES"
    override val moneySavedLabel = "économisés sur une semaine"
    /**
     * The example figures of 100 € before and 80 € after imply a 20 € or 20% saving. This note is
     * plain text and does not compute any amount.
     */
    override val moneyExampleNote = "Exemple illustratif : 100 € de courses deviennent 80 €."
    override val moneyBefore = "Sans organisation"
    override val moneyAfter = "Avec Madeleine"
    override val timeEyebrow = "DU TEMPS POUR TOI"
    /**
     * Also read by timeSavedSpoken, so changing this wording changes that sentence as well.
     */
    override val timeSavedLabel = "gagnées en moyenne par semaine"
    /**
     * Also appended by timeSavedSpoken after the saved-time label.
     */
    override val timeEstimateNote = "Estimation indicative, selon ton organisation."
    override val storyBrand = "Madeleine"
    override val timePlanning = "Menus planifiés"
    override val timeShopping = "Courses organisées"
    override val notificationsEyebrow = "LE BON RAPPEL, AU BON MOMENT"
    override val notificationPreviewLabel = "Aperçu de tes rappels"
    override val notificationNow = "maintenant"
    override val notificationPreviewTitle = "On passe en cuisine ?"
    /**
     * Uses the typographic apostrophe ’, as notificationsPoints does. Most other strings in this
     * object use the straight '.
     */
    override val notificationPreviewBody = "Ta recette t’attend. On s’y met ensemble ?"
    override val notificationNextWeekTitle = "Et la semaine prochaine ?"
    override val notificationNextWeekBody = "Tes prochains menus sont prêts à être imaginés."
    override val notificationsPoints = listOf(
        "À l’heure qui te convient",
        "Un rappel pour préparer ta semaine",
        "Tu peux les désactiver quand tu veux")

    override val step10Title = "Quels repas souhaites-tu planifier ?"
    override val step10Subtitle = "Organisons ta semaine selon tes habitudes."
    override val dayColumn = "Jour"
    override val chooseOneMeal = "Choisis au moins un repas."
    override val presetAllLunches = "Tous les déjeuners"
    override val presetAllDinners = "Tous les dîners"
    override val presetAllMeals = "Tous les repas"
    override val presetClear = "Effacer la sélection"

    override val recapTitle = "Tout est prêt pour tes premiers menus !"
    override val recapSubtitle = "Vérifie tes préférences avant de commencer."
    override val recapStep = "Récapitulatif"
    override val generateFirstMenus = "Générer mes premiers menus"
    override val andWord = "et"
    override val notSpecifiedPlural = "Non précisés"
    override val notFilledYet = "Pas encore renseignées"
    override val noneKnown = "Aucune connue"
    override val noRestriction = "Aucune restriction"
    override val noPreference = "Aucune préférence"
    override val mondayToSunday = "lundi à dimanche"
    override val recapPeople = "Nombre de personnes"
    override val recapGoals = "Objectifs"
    override val recapAllergies = "Allergies et intolérances"
    override val recapDiets = "Régimes alimentaires"
    override val recapDislikes = "Aliments non aimés"
    override val none = "Aucun"
    override val recapCuisines = "Cuisines préférées"
    override val recapMeals = "Repas planifiés"
    override val recapBudget = "Budget"
    override val recapCookTime = "Temps en cuisine"

    // ── Calendrier de cuisine ────────────────────────────────────────
    override val tomorrow = "Demain"
    override val startTodayHint = "Tes courses devront être là aujourd'hui."
    override val startDayTitle = "Quel jour veux-tu commencer à cuisiner ?"
    override val startDaySubtitle = "Choisis le jour qui t'arrange : laisse le temps aux courses d'arriver."
    override val mealTimesTitle = "À quelle heure commences-tu à cuisiner ?"
    override val mealTimesSubtitle = "Madeleine te prévient juste avant, et ton repas est prêt à l'heure."
    /**
     * These "Midi" and "Soir" words are distinct from the presetAllLunches and presetAllDinners
     * labels.
     */
    override val lunchWord = "Midi"
    override val dinnerWord = "Soir"
    override val sameTimeQuestion = "Tous les jours à la même heure ?"
    /**
     * Same values as yes and no above, but declared as separate members of the interface.
     */
    override val yesWord = "Oui"
    override val noWord = "Non"
    override val calendarTitle = "Ta semaine, jour par jour"
    override val calendarSubtitle = "Touche une heure pour la changer."
    override val pickTime = "Choisis l'heure"
    /**
     * Seven abbreviations starting with Monday, so position 0 is Monday and position 6 is Sunday.
     * Reordering the list would shift every day shown.
     */
    override val calendarWeekdays = listOf("Lun.", "Mar.", "Mer.", "Jeu.", "Ven.", "Sam.", "Dim.")
    /**
     * Twelve abbreviations from January to December, so position 0 is January and position 11 is
     * December. Some months, such as "mars", "mai", "juin" and "août", are unabbreviated and have
     * no trailing dot.
     */
    override val calendarMonths = listOf(
        "janv.", "févr.", "mars", "avr.", "mai", "juin",
        "juil.", "août", "sept.", "oct.", "nov.", "déc.")
    override val reminderTitle = "Quand veux-tu que je te prévienne ?"
    override val reminderSubtitle = "Une petite notification avant de passer en cuisine."
    override val recapStartDay = "Premier jour"
    override val recapMealTimes = "Heure de cuisine"
    override val recapReminder = "Rappel"
    override val noReminder = "Pas de rappel"
    override val timesVary = "Selon le jour"
    override val notChosenYet = "Pas encore choisi"

    override val kitchenMealTimes = "Heures de cuisine"
    override val kitchenReminder = "Rappel avant de cuisiner"
    override val recapUtensils = "Équipements"
    override val recapCookingLevel = "Niveau en cuisine"

    // ── Valeurs et messages partagés ──────────────────────────────────
    override val notSpecified = "Non précisé"
    override val accountNotRead = "Ton compte n'a pas pu être lu."
    override val membersNotRead = "Les membres du foyer n'ont pas pu être lus."
    override val householdSettingsNotSaved = "Les réglages du foyer n'ont pas pu être enregistrés."
    override val utensilsNotSaved = "Tes équipements de cuisine n'ont pas pu être enregistrés."
    override val profileNotInHousehold = "Ton profil n'est pas dans ce foyer."
    override val refusedFoodsNotSaved = "Tes aliments refusés n'ont pas pu être enregistrés."
    override val goalsNotSaved = "Tes objectifs n'ont pas pu être enregistrés."
    override val weightGoalNotSaved = "Ton objectif de poids n'a pas pu être enregistré."
    override val familiesNotSaved = "Tes familles d'aliments refusées n'ont pas pu être enregistrées."
    override val cuisinesNotSaved = "Tes cuisines préférées n'ont pas pu être enregistrées."
    override val nextWeekNotRead = "La semaine à venir n'a pas pu être lue."
    override val menusNotGenerated = "Les menus n'ont pas pu être générés."
    /**
     * A general send-failure message, separate from the more specific not-saved messages above.
     */
    override val sendFailed = "L'envoi a échoué."

    // ── Aperçu des menus ─────────────────────────────────────────────
    override val firstMenusTitle = "Tes menus sont prêts !"
    override val firstMenusSubtitle = "C'est un brouillon : tu pourras tout changer avant de valider."
    override val yourMenus = "Tes menus"
    override val validateAndSeeShopping = "Valider et voir mes courses"
    override val keepTheseMenus = "Garder ces menus"
    override val previewSubtitle = "Un aperçu de ta semaine. Crée ton compte pour la garder : tu pourras ensuite tout changer."
    override val previewTooMany = "Beaucoup d'essais d'un coup : réessaie dans un moment."
    override val noMealProposed = "Aucun repas n'a pu être proposé."

    // ── Descriptions avec valeur ──────────────────────────────────────
    override fun ageBetween(from: Int, to: Int) = "$from – $to ans"
    /**
     * Always returns three items, and only the last one depends on maxMinutes. timePoints(30) ends
     * with "Des recettes prêtes en 30 min maximum", while null gives the open-ended "Des recettes
     * à ton rythme".
     */
    override fun timePoints(maxMinutes: Int?): List<String> = listOf(
        "Tes dîners de la semaine en un seul bouton",
        "Ta liste de courses déjà triée par rayon",
        if (maxMinutes != null) "Des recettes prêtes en $maxMinutes min maximum"
        else "Des recettes à ton rythme")
    /**
     * Recomputed on every read by joining a fixed "2 h" with timeSavedLabel and timeEstimateNote.
     * The result is "2 h gagnées en moyenne par semaine. Estimation indicative, selon ton
     * organisation.".
     */
    override val timeSavedSpoken: String
        get() = "2 h $timeSavedLabel. $timeEstimateNote"
    /**
     * Splits minutes into hours and remainder using integer division and modulo.
     */
    override fun timeSaved(minutes: Int): String {
        val h = minutes / 60; val m = minutes % 60
        // Minutes are padded to two digits only when non-zero. timeSaved(125) gives "≈ 2 h 05" and
        // timeSaved(150) gives "≈ 2 h 30". timeSaved(120) leaves the minutes part empty after "h
        // ", giving "≈ 2 h ".
        return "≈ $h h ${if (m == 0) "" else m.toString().padStart(2, '0')}"
    }
    /**
     * The three cases are checked in order. 0 gets a "no meal" wording, 1 the singular, and any
     * other count, including negatives, the plural, for example "7 repas sélectionnés".
     */
    override fun mealsSelected(count: Int) = when (count) {
        0 -> "Aucun repas sélectionné"; 1 -> "1 repas sélectionné"; else -> "$count repas sélectionnés"
    }
    /**
     * Picks "personne" only when people is exactly 1, so lunchNote(1) reads "Le midi, on compte 1
     * personne (modifiable repas par repas).".
     */
    override fun lunchNote(people: Int): String {
        val word = if (people == 1) "personne" else "personnes"
        return "Le midi, on compte $people $word (modifiable repas par repas)."
    }
    /**
     * The people argument is an already-formatted string placed in front unchanged. Only a
     * children count of 1 is singular, so 0 would still give "dont 0 enfants".
     */
    override fun peopleWithChildren(people: String, children: Int): String =
        if (children == 1) "$people dont 1 enfant" else "$people dont $children enfants"
    /**
     * The amount is inserted unchanged, so "45 €" gives "45 €/semaine". budgetPerMealShort works
     * the same way with "/repas".
     */
    override fun budgetPerWeekShort(amount: String) = "$amount/semaine"
    override fun budgetPerMealShort(amount: String) = "$amount/repas"
    /**
     * Marks the value as a lower bound, so cookAtLeast(60) gives "60 min et +".
     */
    override fun cookAtLeast(minutes: Int) = "$minutes min et +"
    override fun inKitchen(window: String) = "En cuisine : $window"
    /**
     * Only the exact values 0 and 60 get special wording. reminderLabel(30) gives "30 min avant",
     * and 120 gives "120 min avant" rather than an hour form.
     */
    override fun reminderLabel(minutes: Int) = when (minutes) {
        0 -> "À l'heure"; 60 -> "1 h avant"; else -> "$minutes min avant"
    }
    override fun profileNotCreated(name: String) = "Le profil $name n'a pas pu être créé."
    /**
     * Same pattern as allergiesNotSaved: a null who gives the second-person "Tes habitudes"
     * sentence, and a name gives the third-person form.
     */
    override fun habitsNotSaved(who: String?) =
        if (who == null) "Tes habitudes n'ont pas pu être enregistrées."
        else "Les habitudes de $who n'ont pas pu être enregistrées."
    /**
     * A null detail ends the message with a full stop. Otherwise the detail follows a colon
     * unchanged, for example "Serveur injoignable : délai dépassé".
     */
    override fun serverUnreachable(detail: String?) =
        if (detail == null) "Serveur injoignable." else "Serveur injoignable : $detail"
}

/*
 * Supplies the French text for the home screen as a singleton that implements HomeTexts. Fixed
 * labels are plain string properties, built once when the object is first used. Messages that
 * depend on a count, a flag or a name are functions that build a new string on each call. The
 * count functions follow one of two plural rules: the streak switches to plural only above 1,
 * while the others use singular only for exactly 1, so 0 reads as plural.
 */
package com.draravo.app.i18n

/**
 * Textes français de l'écran d'accueil.
 */
object FrHome : HomeTexts {
  /**
   * Bottom-navigation tab labels, one per tab; the same value can be passed to comingSoon as its
   * tab argument.
   */
  override val tabHome = "Accueil"
  override val tabFridge = "Frigo"
  override val tabRecipes = "Recettes"
  override val tabGroceries = "Courses"
  override val tabProfile = "Profil"

  /**
   * One mascot description per mood, always written in the third person.
   */
  override val mascotHappy = "Madeleine sourit"
  override val mascotSad = "Madeleine est un peu triste"
  override val mascotThinking = "Madeleine réfléchit"
  override val mascotCooking = "Madeleine cuisine"
  override val mascotCelebrating = "Madeleine fait la fête"
  override val mascotRunning = "Madeleine arrive en courant"

  override val loading = "Madeleine prépare ton accueil…"

  override val serverUnreachable = "Impossible de joindre le serveur."
  override val welcomeCreateHousehold = "Bienvenue ! Crée ton foyer pour commencer."
  override val myWeek = "Ma semaine"
  override val nextWeekTitle = "Semaine prochaine"

  override val generateNextWeek = "Générer les menus de la semaine"
  override val nextWeekReady = "Tes menus de la semaine prochaine sont prêts."

  override val nextWeekDue = "Semaine prochaine à préparer"
  override val backToThisWeek = "Cette semaine"

  override val generateHint = "Tes menus à partir de ce jour ne sont pas encore prêts."
  override val deleteMeal = "Supprimer"

  override val notCooked = "Pas cuisiné"
  override val uncookTitle = "Ce plat n'a pas été cuisiné ?"
  /**
   * Tells the user which effects of cooking are undone: XP, journal and the items taken out of the
   * fridge.
   */
  override val uncookText = "Il redevient à cuisiner : ses XP, ton journal et ce qui est sorti du frigo reviennent comme avant."
  override val uncooked = "C'est noté : pas cuisiné."

  override val didYouCook = "Tu l'as cuisiné ?"
  override val yesCooked = "Oui"
  override val noCooked = "Non"
  override val cookedAfterAll = "Je l'ai cuisiné"
  override val moveLater = "Le décaler"
  override val moveLaterTitle = "Le décaler à quand ?"
  override val moveLaterText = "Les places libres de la semaine."
  /**
   * The specific refusal, naming allergy, diet or excluded ingredient as causes; cookRefused below
   * is the generic fallback when no reason is given.
   */
  override val cookIncompatible = "Ce plat ne convient plus au foyer (allergie, régime ou ingrédient exclu) : il ne peut pas être noté."
  override val cookRefused = "Ce repas ne peut pas être noté pour l'instant."
  override val leftoverExpired = "Ce reste a dépassé sa date limite."

  override val weekReplaced = "Cette semaine a été remplacée : ce repas ne change plus."
  override val deleteMealText = "Le plat sort de ta semaine et de ta liste de courses. Tu pourras rajouter un repas avec le +."
  override val addMealTitle = "Ajouter un repas"
  override val addMealText = "Madeleine choisit un plat qui te va, comme pour le reste de ta semaine."
  override val dropHere = "Déposer ici"
  override val moveHint = "Reste appuyé sur un plat pour le déplacer"
  override val mealMoved = "Repas déplacé"
  /**
   * Gives the two cases in which a meal stays fixed: it is already cooked, or it is a leftovers
   * night.
   */
  override val moveRefused = "Ce repas ne peut pas changer : il est déjà cuisiné, ou c'est un soir restes."
  override val tonight = "Ce soir"
  override val myProfile = "Mon profil"
  override val gladToSeeYou = "Ravie de te revoir"
  override val weekNotPlanned = "Ta semaine n'est pas encore planifiée"
  override val weekNotPlannedText = "Quelques questions, puis Madeleine compose des repas simples selon tes envies."
  override val generateMyWeek = "Générer ma semaine"
  /**
   * The two-minute figure is part of the text itself, not computed anywhere here.
   */
  override val readyInTwoMinutes = "Prêt en moins de 2 minutes"
  override val weekReady = "Ta semaine est prête"
  override val weekReadyText = "Tes menus sont choisis : il ne reste qu'à faire les courses."
  override val seeMyGroceries = "Voir mes courses"
  override val prepareNewWeek = "Préparer une nouvelle semaine"
  override val mealsLikeYou = "Des repas qui te ressemblent"
  override val editAnytime = "Tu pourras tout modifier, remplacer ou régénérer à tout moment."
  override val seeMyWeek = "Voir ma semaine →"
  override val cooked = "Cuisiné"
  override val love = "J'adore"
  override val unlove = "Je n'adore plus"
  override val startCooking = "Commencer à cuisiner"
  override val alarmChannel = "Rappels avant de cuisiner"
  override val nextWeekSoonTitle = "Ta semaine se termine bientôt"
  override val nextWeekSoonBody = "Génère la suivante maintenant : tes courses auront le temps d'arriver."
  override val nextWeekLastTitle = "Dernier plat demain"
  override val nextWeekLastBody = "Ta semaine suivante n'est pas encore prête : on la prépare ?"
  override val replace = "Remplacer"
  override val freeTonight = "Ce soir est libre : pas de dîner prévu."
  override val freeThatDay = "Pas de dîner prévu ce soir-là."
  override val statusCooked = "Cuisiné ✓"
  override val leftoversNight = "Soir de restes"
  override val readyToCook = "Prêt à cuisiner"
  override val bellTitle = "À faire"
  override val bellEmpty = "Rien à faire pour l'instant : profite !"
  override val bellGroceriesLine = "Ta liste de la semaine"
  override val bellNextWeek = "Ta semaine prochaine est à générer"

  override val bellToday = "aujourd'hui"
  override val bellTomorrow = "demain"
  override val clearWeekTitle = "Effacer la semaine ?"
  /**
   * The trailing note marks this confirmation as development-only, matching the "(dév.)" label of
   * clearWeekDev below.
   */
  override val clearWeekText = "Cette semaine et les suivantes sont retirées ; tu pourras en générer une nouvelle depuis l'accueil. Les repas déjà cuisinés restent dans l'historique. (Version de développement.)"
  override val clearAction = "Effacer"
  override val clearWeekDev = "Effacer la semaine (dév.)"

  override val lunch = "Déjeuner"
  override val dinner = "Dîner"
  override val freeEvening = "Soir libre"
  override val noHousehold = "Pas de foyer connecté : réessaie depuis l'accueil."
  override val noServerConnection = "Pas de connexion au serveur : réessaie."

  override val preparingMenus = "Madeleine prépare tes menus…"
  /**
   * Six progress lines for the menu-generation wait, listed in the order they are written.
   */
  override val preparingSteps = listOf(
    "Je choisis les légumes…",
    "Je regarde ce qu'il y a dans ton frigo…",
    "Je goûte la sauce…",
    "Je vérifie les allergies de chacun…",
    "J'équilibre la semaine…",
    "Je range tout par rayon…",
  )

  override val weekNotValidated = "La semaine n'a pas pu être validée : réessaie."
  override val weekLoading = "Ta semaine se charge : réessaie dans un instant."
  override val replaceNotAllowed = "Seul un adulte du foyer peut remplacer un plat."
  override val validateWeekForList = "Valide une semaine : ta liste de courses apparaîtra ici."
  override val fridgeWhenReady = "Ton frigo apparaîtra ici une fois ton foyer prêt."
  override val groceriesValidatedOffline = "Courses validées : elles partiront dès que le réseau revient."
  override val groceriesValidated = "Courses validées, bravo !"
  override val keepYourPlace = "On garde ta place, tu reprendras là où tu en étais."
  override val wellDone = "Bravo, c'est noté !"
  override val previewNotSaved = "Aperçu : rien n'est enregistré. Pour le garder, choisis-le sur un repas de Ma semaine."
  override val originalBack = "L'ingrédient d'origine revient."
  override val notedListFollows = "C'est noté : ta liste de courses est à jour."

  override val addSide = "Ajouter un accompagnement"
  override val sideTitle = "Accompagnement"
  override val sideSuggested = "Va bien avec ce plat"
  override val sideOthers = "Autres accompagnements"
  override val noSide = "Sans accompagnement"
  override val sideNotAllowed = "Seul un adulte du foyer peut changer l'accompagnement."
  /**
   * The two literals are joined into one string, with the space before the parenthesis kept at the
   * end of the first part.
   */
  override val sideUnsafe = "Cet accompagnement ne convient pas au foyer " +
    "(allergies ou régimes)."
  override fun comingSoon(tab: String) = "« $tab » arrive bientôt"
  /**
   * Only values above 1 take the plural, so 0 and 1 stay singular: 0 gives "0 semaine d'affilée"
   * and 3 gives "3 semaines d'affilée".
   */
  override fun streakWeeks(weeks: Int): String =
    if (weeks > 1) "$weeks semaines d'affilée" else "$weeks semaine d'affilée"
  /**
   * Abbreviated form with no plural handling, so 1 gives "1 sem." and 4 gives "4 sem.".
   */
  override fun streakShort(weeks: Int) = "$weeks sem."
  /**
   * The flag picks the meal word: true means lunch and false means dinner. mealAdded and
   * mealDeleted below follow the same convention.
   */
  override fun deleteMealTitle(lunch: Boolean) =
    if (lunch) "Supprimer ce déjeuner ?" else "Supprimer ce dîner ?"
  override fun mealAdded(lunch: Boolean) =
    if (lunch) "Déjeuner ajouté" else "Dîner ajouté"
  override fun mealDeleted(lunch: Boolean) =
    if (lunch) "Déjeuner supprimé" else "Dîner supprimé"
  /**
   * A blank name, whether empty or only spaces, drops the name entirely, so "  " gives "Bonjour 👋"
   * instead of a greeting with stray spaces.
   */
  override fun hello(firstName: String) =
    if (firstName.isBlank()) "Bonjour 👋" else "Bonjour $firstName 👋"

  // Une heure pile s'écrit « 1 h », sinon en minutes.
  override fun alarmSoon(minutes: Int, title: String) =
    (if (minutes == 60) "Dans 1 h : " else "Dans $minutes min : ") + title

  /**
   * The on-time alarm simply prefixes the meal title and takes no minute count.
   */
  override fun alarmNow(title: String) = "C'est l'heure : $title"
  /**
   * The time is inserted exactly as the caller formats it.
   */
  override fun alarmBody(time: String) = "On commence à $time."
  /**
   * The grams value is printed as-is with no singular form, so 1 gives "1 g protéines".
   */
  override fun proteinGrams(grams: Long) = "$grams g protéines"

  override fun servingsShort(servings: Int) = "$servings pers."

  /**
   * Three cases: 0 shows no count, 1 is singular, and anything else, including negatives, uses the
   * plural with the number, for example 5 gives "Notifications, 5 nouvelles".
   */
  override fun bellCountLabel(count: Int) = when (count) {
    0 -> "Notifications"
    1 -> "Notifications, 1 nouvelle"
    else -> "Notifications, $count nouvelles"
  }

  /**
   * Singular only for exactly 1, so 0 gives "0 aliments à consommer bientôt". bellExpired and
   * bellGroceries below use the same rule.
   */
  override fun bellFridge(count: Int) =
    if (count == 1) "1 aliment à consommer bientôt" else "$count aliments à consommer bientôt"

  override fun bellExpired(count: Int) =
    if (count == 1) "1 aliment périmé à vérifier" else "$count aliments périmés à vérifier"

  override fun bellGroceries(count: Int) =
    if (count == 1) "1 produit à acheter" else "$count produits à acheter"
  /**
   * The day name is inserted as given, so the caller supplies any article or date.
   */
  override fun bellNextWeekLine(day: String) = "À partir de $day"

  // Le premier mois est omis quand il est null (même mois que le dernier jour).
  override fun weekRange(
    firstDay: String,
    firstNum: Int,
    firstMonth: String?,
    lastDay: String,
    lastNum: Int,
    lastMonth: String,
  ) = "Du $firstDay $firstNum${if (firstMonth == null) "" else " $firstMonth"} au " +
    "$lastDay $lastNum $lastMonth"
  /**
   * Same exactly-one rule as the bell counts: 1 gives "1 dîner" and 0 gives "0 dîners". lunches
   * below behaves the same way.
   */
  override fun dinners(count: Int) =
    if (count == 1) "1 dîner" else "$count dîners"
  override fun lunches(count: Int) =
    if (count == 1) "1 déjeuner" else "$count déjeuners"
  /**
   * A count of 0 reports that nothing was there to clear instead of showing "0 semaines effacées".
   * Every count above 1 shares the plural sentence.
   */
  override fun weeksCleared(count: Int) = when (count) {
    0 -> "Il n'y avait pas de semaine à effacer."
    1 -> "Semaine effacée : tu peux en générer une nouvelle."
    else -> "$count semaines effacées : tu peux en générer une nouvelle."
  }

  /**
   * The new dish title is wrapped in French guillemets with inner spaces, as in comingSoon.
   */
  override fun replacedBy(title: String) = "Nouveau plat : « $title »"

  /**
   * The side-dish name is appended after a colon that has a space before it, following French
   * punctuation.
   */
  override fun serveWith(name: String) = "Servir avec : $name"
}

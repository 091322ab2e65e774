/*
 * Supplies the French wording for the profile area by implementing ProfileTexts as a stateless
 * singleton, so every member is read-only and can be read in any order. Fixed labels are plain
 * string properties. Wording that depends on a count, date part or name comes from small functions
 * that choose singular or plural forms and insert the values. Badge and mission names are looked
 * up by string key in maps, and XP reward lines go through a when on a code with a fallback label.
 * Parameters typed String, such as kcal and xp, are inserted as given, so any number formatting
 * must be done before the call.
 */
package com.draravo.app.i18n

/** The profile texts, in French. */
object FrProfile : ProfileTexts {
  // The profile page and the pages it opens
  override val title = "Profil"
  override val settings = "Paramètres"
  override val tagline = "Le goût des bonnes habitudes \uD83C\uDF31"
  override val myProgress = "Ma progression"
  override val progressPremium = "Ta progression, ta série de semaines et ton calendrier sont dans Premium."
  override val nutrition = "Nutrition"
  override val todayDetail = "Aujourd'hui · Détail ›"
  override val nutritionPremium = "Tes calories et tes macros du jour sont dans Premium."
  override val seeMyStats = "Voir mes statistiques"
  override val myDaily = "Mon quotidien"
  override val myHousehold = "Mon foyer"
  override val myTastes = "Mes goûts & préférences"
  override val myTastesSubtitle = "Une cuisine qui te ressemble"

  // The kitchen
  override val myKitchen = "Ma cuisine"
  override val myKitchenSubtitle = "Équipements, budget & temps"
  override val kitchenIntro =
    "Ce que la cuisine du foyer permet, pour des menus faisables chez toi."
  override val kitchenEquipment = "Mes équipements"
  override val kitchenEquipmentNote =
    "Enregistrés pour tout le foyer. Les menus en tiendront compte bientôt."
  /**
   * Starts with a space, so it can follow another sentence directly without the caller adding a
   * separator.
   */
  override val kitchenSetByAdult = " Un adulte du foyer les règle."
  override val kitchenMoreEquipment = "Voir d'autres équipements"
  override val kitchenLessEquipment = "Moins d'équipements"
  override val badges = "Badges & missions"
  override val badgesSubtitle = "Tes réussites en cuisine"
  override val badgesSoon = "Badges & missions arrivent bientôt."

  // The badge page
  override val badgeNames = mapOf(
    "first_plan" to "Premier pas",
    "profile_complete" to "Profil complet",
    "cooked_3" to "3 dîners cuisinés",
    "streak_3" to "3 jours de suite",
    "streak_7" to "Une semaine parfaite",
    "streak_30" to "Le chef du mois",
    "weeks_3" to "3 semaines de suite",
    "plans_5" to "Planificateur régulier",
    "plans_10" to "Maître du planning",
    "first_swipe" to "Critique gourmand",
    "swipes_50" to "Juré culinaire",
    "first_fridge_scan" to "Frigo connecté",
    "xp_500" to "Cuisinier amateur",
    "xp_2000" to "Chef confirmé",
    "beta_tester" to "Bêta-testeur",
  )
  /**
   * Uses the same fifteen keys as badgeNames. A key missing from a map returns null on lookup, so
   * a new badge needs an entry in both maps.
   */
  override val badgeHowTos = mapOf(
    "first_plan" to "Valide ta première semaine de menus",
    "profile_complete" to "Termine le questionnaire de tes goûts",
    "cooked_3" to "Cuisine 3 dîners",
    "streak_3" to "Cuisine 3 jours d'affilée",
    "streak_7" to "Cuisine 7 jours d'affilée",
    "streak_30" to "Cuisine 30 jours d'affilée",
    "weeks_3" to "Cuisine au moins une fois par semaine, 3 semaines de suite",
    "plans_5" to "Valide 5 semaines de menus",
    "plans_10" to "Valide 10 semaines de menus",
    "first_swipe" to "Donne ton avis sur une recette",
    "swipes_50" to "Donne ton avis sur 50 recettes",
    "first_fridge_scan" to "Prends ton frigo en photo",
    "xp_500" to "Atteins 500 XP",
    "xp_2000" to "Atteins 2 000 XP",
    "beta_tester" to "Tu as rejoint la bêta de Madeleine",
  )
  /**
   * Only the word for earned changes form: 0 and 1 take the singular, as in French. For example,
   * (0, 15) gives "0 badge sur 15" and (3, 15) gives "3 badges sur 15". The total is never
   * inflected.
   */
  override fun badgesCount(earned: Int, total: Int): String =
    "$earned " + (if (earned <= 1) "badge sur " else "badges sur ") + "$total"
  override val badgeEarned = "Gagné"
  override val badgesTitle = "Mes badges"
  override val badgesTagline = "Les petits bonheurs à collectionner"
  override val badgesNotLoaded = "Les badges n'ont pas pu être chargés."

  // The missions
  override val missionNames = mapOf(
    "cook_3" to "Cuisine 3 dîners",
    "cook_seasonal" to "Cuisine une recette de saison",
    "cook_new" to "Essaie une recette jamais cuisinée",
    "list_finished" to "Valide tes courses",
    "items_checked_10" to "Coche 10 articles de ta liste",
    "swipes_10" to "Donne ton avis sur 10 recettes",
    "week_validated" to "Valide le menu d'une semaine",
  )
  override val missionsTitle = "Missions de la semaine"
  override val missionDone = "Réussie"
  /**
   * Any value up to 1, including 0 or a negative, gives the "demain" wording. For example, 3 gives
   * "Nouvelles missions dans 3 jours".
   */
  override fun missionsRenew(days: Int) =
    if (days <= 1) "Nouvelles missions demain" else "Nouvelles missions dans $days jours"
  /**
   * The plus sign is literal text placed before the number. For example, 40 gives "Bravo ! +40
   * XP".
   */
  override fun missionsGained(xp: Int) = "Bravo ! +$xp XP"
  override val missionsNotLoaded = "Les missions n'ont pas pu être chargées."
  override val badgesPageTagline = "Ta progression, tes missions, tes badges"

  // The calendar
  override val calendar = "Planning & calendrier"
  override val calendarSubtitle = "Ton planning, à emporter partout"
  override val calendarSoon = "Planning & calendrier arrive bientôt."
  override val planningFree = "Libre"
  /**
   * Both units are abbreviations, so there is no singular or plural branch. For example, (30, 4)
   * gives "30 min · 4 pers." followed by a fixed signature.
   */
  override fun planningEventNote(minutes: Int, servings: Int) =
    "$minutes min · $servings pers. — Madeleine de Goût"
  override val planningNoWeek = "Pas encore de semaine : génère-la depuis l'accueil."
  override val calendarExport = "Ajouter à l'agenda du téléphone"
  override val calendarExportHint =
    "Google Agenda, Outlook, iCloud… : tes repas vont dans l'agenda que tu choisis, et suivent chaque changement de ta semaine."
  override val calendarChoose = "Dans quel agenda ?"
  override val calendarNone = "Aucun agenda modifiable sur ce téléphone."
  override val calendarDenied =
    "Sans l'accès à l'agenda, Madeleine ne peut pas y écrire. Tu peux l'autoriser dans les réglages du téléphone."
  /**
   * Count and name are inserted as given, with the agenda name between French guillemets, the same
   * as in calendarSynced.
   */
  override fun calendarDone(count: Int, name: String) =
    "$count repas ajoutés dans « $name »."
  override fun calendarSynced(name: String) = "Ton agenda « $name » suit ta semaine."
  override val calendarRemove = "Retirer de mon agenda"
  override val calendarRemoved = "Tes repas ont été retirés de ton agenda."
  override val calendarFailed = "L'agenda n'a pas pu être modifié."

  // The reward ceremony
  override val xpBravo = "Bravo !"
  override fun xpLevelUp(level: Int) = "Niveau $level !"
  override val xpNewBadge = "Badge débloqué !"
  override val xpWhileAway = "Pendant ton absence"
  override val xpSpinHint = "Fais-le tourner du doigt"
  override val xpContinue = "Super !"
  override fun xpCooked(title: String) = "$title cuisiné"
  override val xpWeekValidated = "Semaine validée"
  /**
   * Only exactly 1 takes the singular here, so 0 gives "0 articles cochés". That differs from
   * badgesCount, where 0 is singular.
   */
  override fun xpItemsChecked(count: Int) =
    if (count == 1) "1 article coché" else "$count articles cochés"
  override val xpListFinished = "Courses terminées"
  /**
   * Follows the same rule as xpItemsChecked: only 1 is singular. For example, 5 gives "5 aliments
   * rangés au frigo".
   */
  override fun xpStored(count: Int) =
    if (count == 1) "1 aliment rangé au frigo" else "$count aliments rangés au frigo"
  override val xpFirstScan = "Premier produit scanné"
  override fun xpMission(name: String) = "Mission réussie : $name"
  /**
   * Turns a reward code into its label. Any code not listed, including an empty one, falls to
   * "Bonus", so an unknown code still shows a line rather than failing.
   */
  override fun xpLine(code: String) = when (code) {
    "no_extra_purchase" -> "Tout venait du frigo"
    "recipe_completed" -> "Plat cuisiné"
    "recipe_cap" -> "Plafond par recette"
    "week_five_meals" -> "5 repas cuisinés dans la semaine"
    "first_recipe" -> "Ta toute première recette"
    "hard_recipe" -> "Recette difficile"
    "new_cuisine" -> "Nouvelle cuisine"
    "near_expiry" -> "Un aliment sauvé du gaspillage"
    "new_recipe" -> "Nouvelle recette pour toi"
    "imported_recipe" -> "Recette importée"
    "seasonal_recipe" -> "De saison"
    "leftover_night" -> "Soir de restes"
    else -> "Bonus"
  }
  /**
   * Meant to wrap a how-to sentence such as one from badgeHowTos. For example, "Cuisine 3 dîners"
   * gives "Pourquoi : Cuisine 3 dîners".
   */
  override fun xpBadgeWhy(howTo: String) = "Pourquoi : $howTo"
  override val xpTickReason = "article coché"

  override val settingsSubtitle = "Compte, notifications & confidentialité"

  // The streak
  override val currentStreak = "Série actuelle"
  override val bestStreak = "Meilleure série"
  override val cookedDay = "Cuisiné"
  override val noActivity = "Sans activité"

  // The levels and the XP
  override val levelApprentice1 = "Petit marmiton"
  override val levelApprentice2 = "Apprenti cuisinier"
  override val levelDiligent = "Cuisinier appliqué"
  override val levelCurious = "Cuisinier curieux"
  override val levelStarred = "Chef étoilé"
  override val levelCook = "Cuisinier"
  /**
   * Joins a level number with one of the level titles above. For example, (3, levelCurious) gives
   * "Niveau 3 · Cuisinier curieux".
   */
  override fun levelHeadline(level: Int, title: String) = "Niveau $level · $title"
  override val maxLevel = "Niveau maximum atteint"
  override fun xpBeforeLevel(xp: String, level: Int) = "Encore $xp XP avant le niveau\u00a0$level"
  /**
   * Plural only above 1, so 0 and 1 both give "semaine".
   */
  override fun weeks(count: Int) = if (count > 1) "$count semaines" else "$count semaine"
  /**
   * The day is printed as plain digits with no ordinal form.
   */
  override fun untilDay(day: Int, month: String) = "Jusqu'au $day $month"

  // The beta
  override val betaTester = "Bêta-testeur"
  /**
   * Day 1 becomes the French ordinal "1er" and every other day stays as digits. For example, (1,
   * m, y) gives "Premium offert jusqu'au 1er m y" and (15, m, y) gives "...jusqu'au 15 m y".
   */
  override fun betaPremiumUntil(day: Int, month: String, year: Int) =
    "Premium offert jusqu'au ${if (day == 1) "1er" else "$day"} $month $year"

  // The cooking calendar
  override val cookingDays = "Mes jours en cuisine"
  override val seeCookingDays = "Voir mes plats"
  override val tapACookedDay = "Touche un jour cuisiné pour revoir ce que tu as préparé."
  override val previousMonth = "Mois précédent"
  override val nextMonth = "Mois suivant"
  override val breakfastWord = "Matin"
  override val snackWord = "Goûter"
  /**
   * Uppercases only the first character of the weekday, so "lundi" becomes "Lundi" and the rest of
   * the string is untouched. An empty weekday stays empty. Day 1 becomes "1er", so ("lundi", 1, m)
   * gives "Lundi 1er m".
   */
  override fun cookedDayTitle(weekday: String, day: Int, month: String) =
    weekday.replaceFirstChar { it.uppercase() } + " ${if (day == 1) "1er" else "$day"} $month"
  /**
   * Has three cases: 0 has its own "Aucun" sentence, 1 is singular, and every other value,
   * negatives included, takes the plural branch.
   */
  override fun cookedInMonth(days: Int, month: String) = when (days) {
    0 -> "Aucun jour cuisiné en $month"
    1 -> "1 jour cuisiné en $month"
    else -> "$days jours cuisinés en $month"
  }
  /**
   * The zero case leaves out firstName entirely, while 1 and above end with a "Bravo" addressed to
   * that name.
   */
  override fun cookedThisMonth(days: Int, firstName: String) = when (days) {
    0 -> "Pas encore de repas cuisiné ce mois-ci."
    1 -> "1 jour cuisiné ce mois. Bravo $firstName !"
    else -> "$days jours cuisinés ce mois. Bravo $firstName !"
  }

  // The statistics
  override val period7Days = "7 jours"
  override val period30Days = "30 jours"
  override val period3Months = "3 mois"
  override val period1Year = "1 an"
  override fun calorieTargetAverage(kcal: String) =
    "Objectif calorique moyen : $kcal kcal / jour"
  /**
   * Both counts are inserted as given. For example, (4, 6) gives "4 / 6 jours notés".
   */
  override fun loggedDaysCount(onTarget: Int, logged: Int) =
    "$onTarget / $logged jours notés"
  override val noLoggedDay = "Aucun jour noté sur la période."
  override val noCalorieTarget =
    "Pas encore d'objectif calorique : tu peux le fixer dans Mes objectifs."
  /**
   * Only words a percentage that is already computed. The ±10 % band in the text is fixed wording
   * and is not applied here.
   */
  override fun onTargetShare(pct: Int) =
    "$pct % de tes jours notés dans la plage cible (± 10 %)."
  override val noPlannedMeals = "Pas encore de repas planifiés sur la période."
  override fun planFollowed(pct: Int) = "$pct % de ton planning réellement suivi."
  /**
   * Only the active count is inflected, and the sentence always ends with a period after days. For
   * example, (1, 7) gives "1 jour actif sur 7." and (5, 7) gives "5 jours actifs sur 7.".
   */
  override fun activeDays(active: Int, days: Int) =
    (if (active == 1) "1 jour actif sur " else "$active jours actifs sur ") + "$days."
  override val myStats = "Mes statistiques"
  override val statsPremium = "Tes statistiques sont dans Premium."
  override val trendsDisclaimer =
    "Les tendances ne remplacent pas un avis nutritionnel personnalisé."
  override val detail = "Détail →"
  override val avgCaloriesPerDay = "Calories moyennes / jour"
  override val nothingLoggedPeriod =
    "Rien de noté sur la période : ton journal se remplit quand tu marques un repas cuisiné."
  override val kcalPerDay = "kcal / jour"
  override val dailyIntake = "Apport quotidien"
  override fun target(kcal: String) = "Objectif · $kcal kcal"
  override val averagesPerDay = "Moyennes / jour"
  override val macroSplit = "Répartition des macros"
  override val energyShare = "Part de l'énergie issue des macronutriments"
  override val regularity = "Régularité"
  override val nutritionTargetMet = "Objectif nutritionnel atteint"
  override val plannedMealsEaten = "Repas planifiés consommés"
  override val mealsCooked = "repas cuisinés"
  override val mealsPerWeek = "repas / semaine"
  override val progression = "Progression"
  override val streakWeeksShort = "Série (sem.)"
  override val recordWeeksShort = "Record (sem.)"
  override val activeDaysTitle = "Jours actifs"

  // The periods
  override val tabDay = "Jour"
  override val tabWeek = "Semaine"
  override val tabMonth = "Mois"
  override val yesterday = "Hier"
  override fun percentOfTarget(pct: Int) = "$pct % de ton objectif"
  override fun kcalLeft(kcal: String) = "$kcal kcal restantes"
  override val targetReached = "Objectif atteint"
  /**
   * These three letters are spelled out in macrosLegend, so changing one means changing that
   * legend too.
   */
  override val proteinShort = "P"
  override val carbsShort = "G"
  override val fatShort = "L"
  override val lipids = "Lipides"
  /**
   * Exactly 1 is singular and 0 takes the plural. For example, 3 gives "Moyenne par jour noté · 3
   * jours notés".
   */
  override fun averagePerLoggedDay(days: Int) =
    "Moyenne par jour noté · " + (if (days == 1) "1 jour noté" else "$days jours notés")
  /**
   * Follows the same rule as averagePerLoggedDay: only 1 is singular.
   */
  override fun mealsLogged(count: Int) =
    if (count == 1) "1 repas renseigné" else "$count repas renseignés"
  /**
   * Only 1 is singular. For example, 0 gives "0 aliments".
   */
  override fun foods(count: Int) = if (count == 1) "1 aliment" else "$count aliments"
  /**
   * "repas" has the same form in singular and plural, so no branch is needed. For example, 2 gives
   * "2 repas · moyenne par repas".
   */
  override fun mealAverage(count: Int) = "$count repas · moyenne par repas"
  override val mealBreakfast = "Petit-déjeuner"
  override val mealLunch = "Déjeuner"
  override val mealSnack = "Collation"
  override val mealDinner = "Dîner"
  override val meal = "Repas"
  override val loggedMeal = "Repas noté"
  override fun kcalLeftToday(kcal: String) = "Encore $kcal kcal pour ton objectif du jour"
  override val todayTargetReached = "Objectif du jour atteint"
  override fun ofReference(pct: Int) = "$pct % du repère"
  override val nothingLoggedDay = "Rien de noté ce jour-là."
  override val microsNotKnownYet =
    "Pas encore connus pour les repas de ce jour : ils ont été notés avant que nos recettes calculent les vitamines et minéraux."
  override val referencesChild =
    "Les repères de l'étiquetage européen sont ceux d'un adulte : pas de pourcentage pour un enfant."
  override val referencesAdult =
    "Repères de l'étiquetage européen pour un adulte : des repères, pas des objectifs."
  override val nutrientMissing =
    "Un nutriment manque quand l'un des repas du jour ne le connaît pas encore."
  override val dayPremium = "Ta nutrition au jour le jour est dans Premium."
  override val serverNoAnswerMoment = "Pas de réponse du serveur, réessaie dans un instant."
  override val macrosLegend = "P : protéines · G : glucides · L : lipides"
  override val vitaminsMinerals = "Vitamines et minéraux"
  override val hide = "Masquer"
  override val show = "Voir"
  override val consumedVsTarget = "Consommé / objectif quotidien"
  override val caloriesOverTime = "Évolution des calories"
  override val cumulativeDay = "Cumul de la journée · de 06 h à 22 h"
  override val stepsNote =
    "Chaque palier est un repas, placé à son heure habituelle (heures indicatives : on note quand c'est cuisiné, pas quand c'est mangé)."
  override val perMeal = "Par repas"
  override val nothingLoggedDayLong =
    "Rien de noté ce jour-là : ton journal se remplit quand tu marques un repas cuisiné."
  override val seeFoodsEaten = "Voir les aliments consommés"
  override val dishDetailUnavailable = "Le détail de ce plat n'est pas disponible."
  override val forOnePortion = "Pour une portion :"
  override val perLoggedDay = "Par jour noté"
  override val nothingLoggedShort = "Rien de noté sur la période."

  // The household
  override val roleAdult = "Adulte"
  override val roleChild = "Enfant"
  override val roleGuest = "Invité"
  override val roleMember = "Membre"
  /**
   * Kotlin treats private as a modifier keyword, so the property name is written in backticks.
   */
  override val `private` = "Privé"
  override val noGoal = "Aucun objectif"
  override val noneDeclared = "Aucune déclarée"
  override val none = "Aucun"
  override val rowAllergies = "Allergies / intolérances"
  override val rowRefused = "Aliments refusés"
  override val rowDiet = "Régime alimentaire"
  override val rowPortions = "Portions"
  override val rowGoal = "Objectif"
  override val onePortion = "1 portion par repas"
  override val notInPortions = "Ne compte pas dans les portions"
  override fun kcalPerDayTarget(kcal: String) = "$kcal kcal / jour"
  override val you = "toi"
  override val householdMember = "membre du foyer"
  /**
   * Each half follows its own rule. People are singular only at exactly 1, and portions are plural
   * only above 1, so 0 portions reads "0 portion". For example, (3, 2) gives "3 personnes · 2
   * portions par repas".
   */
  override fun householdSummary(people: Int, portions: Int) =
    (if (people == 1) "1 personne" else "$people personnes") +
      " · $portions " + (if (portions > 1) "portions" else "portion") + " par repas"
  /**
   * Embeds the code and its expiry day and month as given. As in untilDay, the day has no "1er"
   * form.
   */
  override fun inviteMessage(code: String, day: Int, month: String) =
    "Rejoins notre foyer sur Madeleine de Goût : ouvre l'app et entre le code $code (valable jusqu'au $day $month)."
  override val householdIntro = "Madeleine adapte les menus et les courses à chacun."
  override val addMember = "Ajouter un membre"
  override val sharedMealsNote =
    "Les intolérances et les aliments refusés du foyer sont pris en compte dans les repas partagés. Ce qui est « Privé » protège quand même chaque repas."
  override val householdNotLoaded = "Ton foyer n'a pas pu être chargé."
  /**
   * Puts the name first, followed by a colon. For example, a name n gives "n : c'est enregistré."
   */
  override fun saved(name: String) = "$name : c'est enregistré."
  override fun removeTitle(name: String) = "Supprimer $name du foyer ?"
  override fun removeText(name: String) =
    "$name ne fera plus partie du foyer : ses repas ne compteront plus dans vos menus."
  override fun leftHousehold(name: String) = "$name a quitté le foyer."
  override fun joinedHousehold(name: String) = "$name a rejoint le foyer."
  override val inviteCode = "Le code d'invitation"
  override val noteItDown = "Note-le bien : il ne s'affichera plus."
  override val noted = "C'est noté"
  override val firstName = "Prénom"
  override val countsInPortions = "Compte dans les portions"
  override val countsInPortionsText = "Ses dîners sont cuisinés et achetés pour lui."
  override fun editName(name: String) = "Modifier $name"
  override val editTastes = "Allergies, aliments refusés, régime, objectifs"
  /**
   * The name is inserted twice, once as the owner of the private data and once as the person who
   * edits it.
   */
  override fun tastesPrivate(name: String) =
    "Les allergies, les goûts et le régime de $name sont privés : $name les modifie depuis son compte."
  override val goalsTitle = "Objectifs"
  override val memberWithoutAccount =
    "Un profil sans compte (un enfant, un proche) : tu en es responsable, tu gères ses allergies et ses goûts."
  override val add = "Ajouter"
  override val adultWithAccount = "Un adulte qui a son propre compte ?"
  override val inviteWithCode = "Inviter avec un code"
}

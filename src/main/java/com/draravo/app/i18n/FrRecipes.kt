/*
 * Supplies the French wording for the recipe screens by implementing RecipesTexts as one object.
 * Each member is either a fixed string or a function that places its arguments into a French
 * phrase. The create-recipe wording is held in a separate object assigned to `create`, so the
 * whole recipe area is reached through this single instance. Nothing changes at runtime: the
 * functions only format their arguments, and perPortion also reads perServing. A few constants are
 * sentence fragments that read correctly only when joined in a fixed order.
 */
package com.draravo.app.i18n

/**
 * As a Kotlin object it has a single shared instance, and its vals are set once when it is first
 * accessed.
 */
object FrRecipes : RecipesTexts {

    /** Recipes · create a recipe by hand. */
    override val create: CreateRecipeTexts = FrCreateRecipe

    // ── Recipe discovery (craving tags + seasonal + filters) ────────────────
    override val toTaste = "Au goût"
    override val cravingQuick = "Rapide"
    override val cravingChicken = "Poulet"
    override val cravingFish = "Poisson"
    override val cravingVegetarian = "Végétarien"
    override val cravingPasta = "Pâtes"
    override val cravingAsian = "Cuisine asiatique"
    override val richInProtein = "Riche en protéines"
    override val inSeason = "De saison"
    /**
     * The winter and autumn banners differ only in the season named. The four banners share one
     * sentence pattern, so a new wording should be changed in all four.
     */
    override val bannerWinter = "Des idées réconfortantes, avec les bons produits de l'hiver."
    override val bannerSpring = "Des idées fraîches, avec les bons produits du printemps."
    override val bannerSummer = "Des idées légères, avec les bons produits de l'été."
    override val bannerAutumn = "Des idées réconfortantes, avec les bons produits de l'automne."
    override val filterAll = "Toutes"
    /**
     * filterAll, filterImported and filterCreated label the three filter options for the recipe
     * list.
     */
    override val filterImported = "Importées"
    override val filterCreated = "Créées par moi"

    // ── Recipes tab & empty state ────────────────────────────────────────────
    override val tabDiscover = "Découvrir"
    /**
     * Same text as myRecipes, so the tab label and the section title read alike.
     */
    override val tabMine = "Mes recettes"
    override val title = "Recettes"
    override val searchRecipe = "Rechercher une recette…"
    override val filters = "Filtres"
    override val maxTime = "Temps maximum"
    override val seasonalRecipes = "Recettes de saison"
    override val results = "Résultats"
    override val clear = "Effacer"
    override val noMatch = "Aucune recette ne correspond."
    override val seeAll = "Tout voir"
    override val noSeasonalYet = "Pas encore de recettes de saison ce mois-ci."
    override val whatDoYouFancy = "Qu'est-ce qui te fait envie ?"
    override val addRecipe = "Ajouter une recette"
    override val importRecipe = "Importer une recette"
    override val importSources = "TikTok, YouTube, sites de recettes"
    override val importPitch = "Colle un lien, Madeleine s'occupe du reste."
    override val createRecipe = "Créer une recette"
    override val addMyOwn = "Ajouter ma propre recette"
    /**
     * Placeholder text shown where creating a recipe is not yet available.
     */
    override val createSoon = "Créer une recette arrive bientôt."

    // ── My recipes tab ───────────────────────────────────────────────────────
    override val myRecipes = "Mes recettes"
    override val myLoved = "Mes coups de cœur"
    override val noLovedYet = "Touche le cœur d'une recette pour la retrouver ici."
    /**
     * Same text as addRecipe. They are separate members, so each can be reworded without changing
     * the other.
     */
    override val addMenu = "Ajouter une recette"
    override val noRecipesHere = "Pas encore de recettes ici : importe un lien ou crée la tienne."

    // ── Family actions: edit, delete ─────────────────────────────────────────
    override val editRecipeSoon = "Modifier une recette arrive bientôt."
    /**
     * Body text of the delete dialog. Its title comes from deleteTitle.
     */
    override val deleteText = "Elle ne sera plus proposée dans tes menus. Les semaines passées la gardent."
    override val deleteFailed = "La recette n'a pas pu être supprimée : réessaie."
    override val delete = "Supprimer"
    override val recipeNotLoaded = "Cette recette n'a pas pu être chargée."

    // ── Recipe sheet: ingredients, sides and servings ────────────────────────
    override val ingredients = "Ingrédients"
    override val sideFirst = "Au début"
    override val sideLast = "À la fin"
    /**
     * A bare "Pour" that is placed in front of a serving count, for example the text from
     * people().
     */
    override val forPeople = "Pour"
    override val tapIngredient = "Touche un ingrédient pour voir les alternatives."
    override val replaced = "remplacé"
    override val replaceable = "Remplaçable"
    override val replace = "Remplacer"
    /**
     * Differs from substitutePremium: this one says that substitutes exist, and substitutePremium
     * says that the substitution action itself is a Premium feature.
     */
    override val substitutesPremium = "Des remplaçants existent pour cet ingrédient : ils font partie de Premium."

    // ── Tags, the "adapt" caveat, and constant labels ────────────────────────
    override val adaptQuantity = "Quantité et cuisson à adapter"
    override val recipe = "Recette"
    // ── Nutrition sheet. Headings: 100 g vs portion.
    override val nutritionTitle = "Valeurs nutritionnelles"
    /**
     * Heading used when values are shown both per 100 g of the cooked dish and per portion.
     * nutritionPortion is the heading for the case with portion values only.
     */
    override val nutritionPer100gAndPortion =
        "Valeurs estimées pour 100 g du plat cuit et pour une portion"
    override val nutritionPortion = "Valeurs estimées pour une portion"
    override val per100g = "Pour 100 g"
    override val hideMicros = "Masquer les vitamines et minéraux"
    override val showMicros = "Voir les vitamines et minéraux"
    override val lossesCounted = "Les pertes à la cuisson sont comptées ; une valeur inconnue n'est pas affichée."
    /**
     * Has no closing period. cookedWeightNote begins with " ; " and healthNote begins with ". ",
     * so joining them in that order gives one sentence. Leaving out cookedWeightNote still gives
     * "…à titre indicatif. Pour toute question…".
     */
    override val estimatesNote =
        "Ces valeurs sont des estimations moyennes, données à titre indicatif"
    /**
     * Middle fragment that belongs between estimatesNote and healthNote. It is only valid with its
     * leading " ; " and no final period.
     */
    override val cookedWeightNote =
        " ; le poids du plat cuit est estimé d'après des tables officielles de cuisson"
    override val healthNote = ". Pour toute question de santé, parle à un professionnel."
    override val prep = "Préparation"
    override val cook = "Cuisson"
    override val perServing = "Par portion"
    /**
     * easy, medium and hard are difficulty labels. "Moyenne" is feminine, agreeing with an implied
     * "difficulté".
     */
    override val easy = "Facile"
    override val medium = "Moyenne"
    override val hard = "Difficile"

    // ── Ingredient substitution ──────────────────────────────────────────────
    override val mealAlreadyCooked = "Ce repas est déjà cuisiné : ses ingrédients ne changent plus."
    /**
     * Shown when a chosen substitute breaks an allergy, diet or banned-ingredient rule for someone
     * in the household.
     */
    override val substituteIncompatible =
        "Ce remplaçant ne convient pas à quelqu'un du foyer (allergie, régime ou ingrédient banni)."
    /**
     * This text and those below it are each reasons why a substitution is refused or not saved.
     */
    override val planArchived = "Cette semaine a été remplacée : ce repas n'est plus au programme."
    override val adultOnly = "Seul un adulte du foyer peut changer un ingrédient."
    override val substitutePremium = "Remplacer un ingrédient fait partie de Premium."
    override val changeNotSaved = "Ce changement n'a pas pu être enregistré, réessaie."

    // ── Import link errors ───────────────────────────────────────────────────
    override val recipeSite = "Site de recettes"
    override val instagramSoon =
        "Instagram arrive bientôt : essaie le lien original de la recette, ou un lien TikTok ou YouTube."
    /**
     * The long form, which also suggests another site. siteUnsupportedShort drops that suggestion.
     */
    override val siteUnsupported =
        "Ce site n'est pas pris en charge. Essaie le lien original de la recette ou un autre site."
    override val linkInvalid =
        "Ce lien semble incorrect. Colle une URL complète commençant par https://."

    // ── Import bottom sheet (platform names stay product names) ──────────────
    override val importApproved = "Ajoutée à Mes recettes"
    /**
     * importApproved and importRejected name the two outcomes of an import.
     */
    override val importRejected = "Lecture impossible"
    override val importPreparing = "Madeleine prépare ta recette…"
    override val importTitle = "Importer une recette"
    override val importIntro = "Une recette repérée quelque part ? Ajoute-la à Madeleine en un instant !"
    override val yourLink = "Le lien de ta recette"
    override val pasteHere = "Colle le lien de ta recette ici…"
    override val clearLink = "Effacer le lien"
    override val publicLinkOnly = "Un lien public, c'est tout."
    override val editLink = "Modifier le lien"
    override val paste = "Coller"
    override val editBeforeSending = "Tu peux modifier ou effacer ton lien avant l'envoi."
    override val sending = "Envoi…"
    override val importMyRecipe = "Importer ma recette"
    override val importPremium = "L'import de recettes fait partie de Premium."
    override val siteUnsupportedShort = "Ce site n'est pas pris en charge. Essaie le lien original de la recette."
    override val fromFavourites = "Depuis tes vidéos et sites préférés"
    override val otherSites = "Autres sites de recettes"
    override val instagramLater = "Instagram (bientôt)"
    override val madeleineTakesOver =
        "Madeleine s'occupe de la suite. Tu peux ajouter d'autres liens et continuer à explorer."
    override val seeMyImports = "Voir mes imports"
    override val importPrivate = "Une recette importée reste privée à ton foyer."
    override val letsGo = "C'est parti, Madeleine s'en occupe !"
    /**
     * Points to the "Mes imports" list, whose label is myImports. Renaming that list means
     * changing both strings.
     */
    override val importInProgress =
        "Ta recette est en cours de préparation. Tu peux continuer à explorer l'application : tu la retrouveras dans Mes imports dès qu'elle est prête à vérifier."
    override val keepExploring = "Continuer à explorer"
    override val noNeedToWait = "Pas besoin d'attendre ici. Retrouve chaque lien dans Recettes → Mes imports."
    override val myImports = "Mes imports"
    override val noImports = "Aucun import pour l'instant : colle le lien d'une recette pour commencer."

    // ── Plain runtime constants (cook mode, substitute, placement) ──────────
    override val theEnd = "C'est la fin !"
    /**
     * removedTimerContinues and removedTimerCancelled are the two outcomes of removing a timer.
     * The first covers a timer that may also be running in the phone's Clock app.
     */
    override val removedTimerContinues =
        "Retiré de l'app : le minuteur de l'Horloge continue, s'il a été lancé"
    override val removedTimerCancelled = "Minuteur retiré : il ne sonnera pas."
    override val closeKeepPlace = "Fermer (on garde ta place)"
    override val doneCooking = "As-tu fini de cuisiner ?"
    /**
     * Built by joining two literals with +. The space at the end of the first part keeps the "Oui"
     * and "Non" sentences separate.
     */
    override val doneCookingText =
        "Oui : le dîner est noté cuisiné (ta série, tes points, ton journal, le frigo). " +
            "Non : on garde ta place, tu reprendras plus tard."
    override val timeIsUp = "C'est l'heure !"
    override val removeTimer = "Retirer ce minuteur"
    override val yesCooked = "Oui, c'est cuisiné"
    override val noLater = "Non, je reprends plus tard"
    override val previous = "Précédent"
    override val finish = "Terminer"
    override val next = "Suivant"
    override val timerRunning = "Ce minuteur tourne déjà."
    /**
     * The label reads "Planifier…": it opens the choice of which meal this dish replaces, as
     * described by whenToCook and whenToCookHint.
     */
    override val cookThisDish = "Planifier…"
    override val changeSide = "Changer"
    override val whenToCook = "Pour quel repas ?"
    override val whenToCookHint = "Il prend la place du plat prévu ce jour-là ; ta liste de courses se met à jour."
    override val freeEvening = "Soir libre"
    override val noWeekYet = "Génère d'abord ta semaine pour y mettre ce plat."
    override val recipeIncompatible = "Ce plat ne convient pas à ton foyer (allergie, régime ou ingrédient exclu)."

    // ── Parameterised copy ───────────────────────────────────────────────────
    override fun noRecipeFor(craving: String) =
        "Aucune recette « $craving » ne convient à ton foyer pour l'instant."
    /**
     * Uses the singular only when count is exactly 1. For example, 1 gives "1 recette" and 0 gives
     * "0 recettes".
     */
    override fun recipes(count: Int) = if (count == 1) "1 recette" else "$count recettes"
    /**
     * Produces a maximum-time chip such as "≤ 30 min" for 30.
     */
    override fun upToMinutes(minutes: Int) = "≤ $minutes min"
    /**
     * The title is wrapped in French guillemets with spaces inside, as in noRecipeFor.
     */
    override fun deleteTitle(title: String) = "Supprimer « $title » ?"
    override fun sideTitle(name: String) = "Accompagnement : $name"
    /**
     * Adds a literal "+" before the value. For example, 120 gives "+120 kcal par personne".
     */
    override fun sideKcalPerPerson(kcal: Long) = "+$kcal kcal par personne"
    /**
     * Follows the same rule as recipes: 1 gives "1 personne", and any other count, 0 included,
     * gives the plural.
     */
    override fun people(count: Int) = if (count == 1) "1 personne" else "$count personnes"
    /**
     * The label for resetting to the planned serving count, for example "Revenir à 4 (prévu)".
     */
    override fun backToServings(count: Int) = "Revenir à $count (prévu)"
    override fun with(name: String) = "Avec : $name"
    override fun step(n: Int) = "Étape $n"
    /**
     * Joins the two values with an arrow, for example "Ici : 200 g → 150 g".
     */
    override fun here(from: String, to: String) = "Ici : $from → $to"
    /**
     * With null grams it returns perServing alone. With 250 it returns "Par portion (≈ 250 g)".
     * Because it reads perServing, changing that string changes both forms.
     */
    override fun perPortion(grams: Int?) =
        if (grams == null) perServing else "$perServing (≈ $grams g)"
    override fun coreTemp(celsius: Int) = "À cœur : $celsius °C"
    /**
     * The platform name is used as given and is not translated.
     */
    override fun detected(platform: String) = "$platform détecté · lien prêt à importer"

    /**
     * inClock chooses the longer form, which says the timer was also started in the phone's Clock
     * app.
     */
    override fun timerStarted(label: String, inClock: Boolean) =
        if (inClock) "Minuteur $label lancé, aussi dans l'Horloge du téléphone"
        else "Minuteur $label lancé"
    /**
     * index is zero-based and total is not, so index 0 with total 5 gives "Étape 1 sur 5". step
     * and stepUpper use n exactly as passed.
     */
    override fun progress(index: Int, total: Int) = "Étape ${index + 1} sur $total"
    override fun stepUpper(n: Int) = "ÉTAPE $n"
    override fun oven(celsius: Int) = "Four $celsius °C"
    /**
     * Takes label then step, but timerDone takes step then label. Mixing up these orders swaps the
     * values in the text.
     */
    override fun timerOfStep(label: String, step: Int) = "$label · étape $step"
    /**
     * The label for a timer created in the phone's Clock app, combining the recipe title and the
     * step number.
     */
    override fun phoneTimer(recipeTitle: String, step: Int) =
        "Madeleine · $recipeTitle · étape $step"
    override fun timerDone(step: Int, label: String) =
        "Étape $step : ton minuteur de $label est fini."
    override fun instead(title: String) = "Remplace : $title"
    /**
     * The day is placed after "du", so it must be a form that reads correctly there, such as a
     * weekday name. placedToday covers the current day.
     */
    override fun placedOn(day: String, title: String) = "Au menu du $day : $title"
    override fun placedToday(title: String) = "Au menu aujourd'hui : $title"
}

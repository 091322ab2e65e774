/*
 * Supplies the French wording for the Discover screen as a stateless singleton implementing
 * DiscoverTexts. Fixed labels are plain string constants that callers read as properties.
 * Count-dependent phrases are functions that pick a singular or plural sentence from an integer.
 * Other functions insert caller-formatted values, such as search text or prices, into a fixed
 * French sentence without changing them. Nothing is stored between calls, so the members can be
 * used in any order.
 */
package com.draravo.app.i18n

/** French Discover copy. */
object FrDiscover : DiscoverTexts {
    /**
     * Short labels for the craving shortcuts. Some wordings repeat later labels, for example
     * "Végétarien" and "Riche en protéines", but each is a separate property and can be changed on
     * its own.
     */
    override val cravingQuick = "Rapide"
    override val cravingLowBudget = "Petit budget"
    override val cravingHighProtein = "Riche en protéines"
    override val cravingVegetarian = "Végétarien"
    override val cravingPasta = "Pâtes"
    override val cravingChicken = "Poulet"
    override val cravingFish = "Poisson"
    override val cravingAsian = "Cuisine asiatique"
    override val importLink = "Importer"
    override val searchHint = "Une recette, un ingrédient…"
    override val cookToday = "À cuisiner aujourd'hui"
    override val byYourCriteria = "Selon tes critères"
    override val filters = "Filtres"
    override val withWhatYouHave = "Avec ce que tu as déjà"
    override val withWhatYouHaveSub = "Des idées pour cuisiner avec ton frigo"
    override val seeAll = "Tout voir"
    override val next = "Suivantes"
    override val seasonal = "Recettes de saison"
    override val seasonalSub = "Les bons produits du moment"
    override val anyCraving = "Une envie particulière ?"
    override val forYou = "Sélectionnées pour toi"
    override val forYouSub = "Des idées simples, à ta façon"

    /**
     * Empty-state and upsell texts for the fridge-based section. premiumSoon and the Premium
     * prompts are only strings here and hold no Premium logic.
     */
    override val emptyFridge = "Ajoute ce que tu as chez toi pour trouver des recettes adaptées."
    override val addIngredients = "Ajouter mes ingrédients"
    override val fridgeLocked = "Avec Premium, trouve les recettes que tu peux faire avec ce que tu as déjà."
    override val discoverPremium = "Découvrir Premium"
    override val premiumSoon = "L'écran Premium arrive bientôt."
    override val nothingYet = "Pas encore d'idées ici."
    override val allAvailable = "Tout est disponible"

    override val winter = "Hiver"
    override val spring = "Printemps"
    override val summer = "Été"
    override val autumn = "Automne"

    override val love = "J'adore"
    override val unlove = "Je n'adore plus"

    override val levelEasy = "Facile"
    override val levelMedium = "Moyenne"
    override val levelHard = "Difficile"
    override val levelVeryHard = "Très difficile"

    override val vegetarian = "Végétarien"
    override val vegan = "Végan"
    override val noneFound = "Aucune recette trouvée"

    override val noRecipeForSearch = "Aucune recette pour cette recherche"

    /**
     * Puts the search text between French guillemets exactly as given, with no trimming or
     * escaping.
     */
    override fun noRecipeFound(text: String) = "Aucune recette ne correspond à « $text » avec ces critères. Essaie un autre mot ou ajuste tes filtres."
    /**
     * Only a count of exactly 1 gets the singular sentence, which shows no number. Any other value
     * takes the plural form, so 3 gives "Retrouve les 3 recettes de ta sélection."
     */
    override fun backToSelection(count: Int) = if (count == 1) "Retrouve la recette de ta sélection." else "Retrouve les $count recettes de ta sélection."

    override val pescatarian = "Pescétarien"
    override val glutenFree = "Sans gluten"
    override val lactoseFree = "Sans lactose"
    override val porkFree = "Sans porc"

    override val sortBy = "Trier par"
    override val sortRelevance = "Pertinence"
    override val sortTime = "Temps"
    override val sortMissing = "Ingrédients manquants"
    override val sortFavourites = "Préférées du foyer"
    override val seeMore = "Voir plus de recettes"

    /**
     * Uses count <= 1 for the singular, unlike the neighbouring functions that test == 1. So 0
     * gives "0 recette", 1 gives "1 recette" and 2 gives "2 recettes".
     */
    override fun recipesCount(count: Int) = if (count <= 1) "$count recette" else "$count recettes"
    /**
     * Only 1 takes the singular wording; 4 gives "Tes 4 critères sont conservés".
     */
    override fun criteriaKept(count: Int) = if (count == 1) "Ton critère est conservé" else "Tes $count critères sont conservés"
    /**
     * The singular branch writes the literal 1 rather than interpolating count; 2 gives "Il manque
     * 2 ingrédients".
     */
    override fun missing(count: Int) = if (count == 1) "Il manque 1 ingrédient" else "Il manque $count ingrédients"
    /**
     * The value is shown as given, followed by "min", so 30 gives "Moins de 30 min".
     */
    override fun lessThan(minutes: Int) = "Moins de $minutes min"
    /**
     * Zero gets its own phrase with no number in it, one is written out, and any other value such
     * as 5 gives "Voir les 5 recettes".
     */
    override fun seeRecipes(count: Int) = when (count) {
        0 -> "Aucune recette"
        1 -> "Voir 1 recette"
        else -> "Voir les $count recettes"
    }
    /**
     * Both bounds arrive already formatted, so currency and decimals come from the caller. For
     * example, "2 €" and "4 €" give "De 2 € à 4 € la portion".
     */
    override fun priceRange(low: String, high: String) = "De $low à $high la portion"
    override fun priceSingle(price: String) = "$price la portion"

    override val noRecipeWithFilters = "Aucune recette ne correspond à ces critères. Essaie d'ajuster tes filtres."
    override val editFilters = "Modifier les filtres"
    override val clearSearch = "Effacer la recherche"
    override val resetFilters = "Réinitialiser les filtres"

    /**
     * A count of 0 gives an invitation with no number, 1 takes the singular, and any other value
     * such as 3 gives "3 critères sélectionnés pour tes envies."
     */
    override fun filtersSubtitle(count: Int) = when (count) {
        0 -> "Trouve la recette qui te correspond."
        1 -> "1 critère sélectionné pour tes envies."
        else -> "$count critères sélectionnés pour tes envies."
    }

    override val safetyAlways = "Tes allergies et restrictions impératives du profil restent toujours appliquées."
    override val reset = "Réinitialiser"
    override val oneChoice = "Un seul choix"
    override val severalChoices = "Plusieurs choix"
    override val optional = "Facultatif"
    override val availability = "Disponibilité"
    override val availAll = "Tout afficher"
    override val availMine = "Uniquement avec mes ingrédients"
    /**
     * The availability options are worded as upper limits on missing ingredients: at most one,
     * then at most two.
     */
    override val availMissing1 = "Il manque 1 ingrédient maximum"
    override val availMissing2 = "Il manque 2 ingrédients maximum"
    override val availPremium = "Lire ton frigo fait partie de Premium."
    override val totalTime = "Temps total"
    override val anyTime = "Peu importe"
    override val meals = "Repas"
    override val breakfast = "Petit-déjeuner"
    override val lunch = "Déjeuner"
    override val dinner = "Dîner"
    override val snack = "Collation"
    override val dessert = "Dessert"
    override val diets = "Régimes"
    override val safetyNote = "Les allergies et restrictions impératives de ton profil restent appliquées, quels que soient tes filtres."
    override val advanced = "Options avancées"
    override val goals = "Objectifs nutritionnels"
    override val highProtein = "Riche en protéines"
    override val lowCalorie = "Faible en calories"
    override val highFiber = "Riche en fibres"
    override val balanced = "Équilibré"
    override val budget = "Budget estimé par portion"
    override val budgetLow = "Petit budget"
    /**
     * These are two labels for the same budget level, a short one and a chip label that names the
     * budget explicitly.
     */
    override val budgetMedium = "Moyen"
    override val budgetMediumChip = "Budget moyen"
    override val budgetAny = "Sans préférence"
    override val cuisine = "Type de cuisine"
    override val french = "Française"
    override val italian = "Italienne"
    override val asian = "Asiatique"
    override val mediterranean = "Méditerranéenne"
    override val mexican = "Mexicaine"
    override val indian = "Indienne"
    override val otherCuisine = "Autre"
    override val difficulty = "Difficulté"
    override val diffEasy = "Facile"
    override val diffIntermediate = "Moyenne"
    override val diffAdvanced = "Difficile"
    override val seasonality = "Saisonnalité"
    override val seasonOnly = "Produits de saison uniquement"
    override val inSeasonChip = "De saison"

    /**
     * Credit line naming Open Prices from Open Food Facts as the source of the estimated prices.
     */
    override val priceSource = "Prix estimés : Open Prices (Open Food Facts)"
}

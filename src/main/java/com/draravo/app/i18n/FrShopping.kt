/*
 * Supplies the French wording for the shopping screens by implementing ShoppingTexts as one
 * stateless object. Fixed labels are plain string properties. The functions turn counts,
 * distances, score tones and backend codes into display text. The personal band, nutrient and
 * level lookups return null for codes they do not know. The NOVA and additive-risk lookups fall
 * back to a default wording instead.
 */
package com.draravo.app.i18n

object FrShopping : ShoppingTexts {

    override val tabList = "Ma liste"
    override val tabRoute = "Itinéraire"
    override val routeTitle = "Les magasins près de toi"
    override val routeIntro = "Touche un magasin pour le voir sur la carte, puis « Itinéraire » pour y aller."
    override val routeNeedLocation = "Autorise ta position pour voir les magasins de tes enseignes autour de toi."
    override val routeShowNearby = "Voir les magasins proches"
    /**
     * The 15 km radius is written into the sentence rather than passed in, so it must be edited by
     * hand if the search distance changes.
     */
    override val routeNoStores = "Aucun magasin de tes enseignes à moins de 15 km."
    override val routeFailed = "Les magasins n'ont pas pu être chargés."
    override val routeGetThereWith = "Y aller avec"
    override val routeDirections = "Itinéraire"
    override val otherMapsApp = "Autre appli"
    override val appleMaps = "Plans"
    override val googleMaps = "Google Maps"
    override val waze = "Waze"
    override val mapAttribution = "Magasins : © les contributeurs d'OpenStreetMap"

    // From 1 km on, kilometres with one truncated decimal and a French decimal comma.
    override fun distance(meters: Int): String =
        if (meters < 1000) "$meters m" else "${meters / 100 / 10},${meters / 100 % 10} km"

    override val tabForRecipe = "Pour ta recette"
    override val tabNutrition = "Nutrition"
    override val scoreForYou = "Note pour toi"
    override val nutritionScore = "Note nutrition"
    override val inYourWeek = "Dans ta semaine"
    override val whyThisScore = "Pourquoi cette note"
    override val per100g = "Pour 100 g"
    override val cookWith = "Que cuisiner avec ?"
    override val noNutritionScore = "Pas assez d'informations pour noter ce produit."
    override val defects = "Défauts"
    override val qualities = "Qualités"
    override val additives = "Additifs"
    override val noAdditives = "Aucun additif"
    override val ingredients = "Ingrédients"
    override val seeIngredients = "Voir les ingrédients"
    override val hideIngredients = "Masquer les ingrédients"
    override val alternatives = "Meilleures alternatives"
    override val attribution = "Données produit : Open Food Facts (openfoodfacts.org), licence ODbL."
    override val sheetFailed = "La fiche du produit n'a pas pu être chargée."
    override val sheetUnknown = "Ce produit n'est pas encore dans Open Food Facts."
    override val seeProductSheet = "Voir la fiche du produit"
    override val scanAnother = "Scanner un autre produit"

    /**
     * A null, zero or negative minute count is dropped, so (25, 3, 5) gives "25 min · 3/5
     * ingrédients" and (null, 3, 5) gives only "3/5 ingrédients".
     */
    override fun recipeLine(minutes: Int?, available: Int, total: Int): String =
        listOfNotNull(
            minutes?.takeIf { it > 0 }?.let { "$it min" },
            "$available/$total ingrédients",
        ).joinToString(" · ")

    /**
     * The when has no else branch, so it compiles only while it covers every ScoreTone value;
     * adding a tone forces a new branch here.
     */
    override fun nutritionWord(tone: ScoreTone): String = when (tone) {
        ScoreTone.EXCELLENT -> "Excellent"
        ScoreTone.GOOD -> "Bon"
        ScoreTone.MEDIUM -> "Médiocre"
        ScoreTone.BAD -> "Mauvais"
    }

    /**
     * Matches exact band codes; a null or unrecognised band returns null instead of a label.
     */
    override fun personalWord(band: String?): String? = when (band) {
        "bon" -> "Bon choix pour toi"
        "pas_recommande" -> "Pas recommandé pour toi"
        "peu_adapte" -> "Peu adapté pour toi"
        "correct" -> "Correct"
        "tres_bon" -> "Très bon choix pour toi"
        else -> null
    }

    /**
     * Any group other than 1 to 3 falls to the last wording, so 4 gives "NOVA 4 ·
     * ultra-transformé" and 0 gives "NOVA 0 · ultra-transformé".
     */
    override fun nova(group: Int): String {
        val word = when (group) {
            1 -> "non transformé"
            2 -> "ingrédient culinaire"
            3 -> "transformé"
            else -> "ultra-transformé"
        }
        return "NOVA $group · $word"
    }

    /**
     * Keys are nutrient field names that carry a unit suffix; a key not listed here yields null.
     */
    override fun nutrient(key: String): String? = when (key) {
        "sugars_g" -> "Sucres"
        "energy_kcal" -> "Calories"
        "salt_g" -> "Sel"
        "fiber_g" -> "Fibres"
        "protein_g" -> "Protéines"
        "saturated_fat_g" -> "Graisses saturées"
        "fat_g" -> "Lipides"
        "carbs_g" -> "Glucides"
        else -> null
    }

    /**
     * A null or unknown level code yields null.
     */
    override fun level(level: String?): String? = when (level) {
        "faible" -> "Faible"
        "bon" -> "Bon"
        "eleve" -> "Élevé"
        "moyen" -> "Moyen"
        else -> null
    }

    override val organic = "Bio"

    /**
     * Any risk code not listed here, including an empty one, is shown as "Sans risque connu".
     */
    override fun additiveRisk(risk: String): String = when (risk) {
        "limited" -> "Risque limité"
        "high" -> "Risque élevé"
        "moderate" -> "Risque modéré"
        else -> "Sans risque connu"
    }

    override val noNutriScore = "Nutri-Score inconnu"
}

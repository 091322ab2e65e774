/*
 * English implementation of ShoppingTexts, holding the fixed labels for the shop-directions,
 * nutrition and product-sheet screens plus small functions that turn numbers, enum values and
 * string codes into display text. The object is stateless, so its members can be read in any
 * order. Code lookups return null for codes they don't know, so a caller can leave that text out.
 */
package com.draravo.app.i18n

/** The shopping & nutrition texts in English. */
object EnShopping : ShoppingTexts {
    // Shops near the supermarkets
    override val tabList = "My list"
    override val tabRoute = "Directions"
    override val routeTitle = "Shops near you"
    override val routeIntro = "Tap a shop to see it on the map, then “Directions” to get there."
    override val routeNeedLocation = "Allow your location to see your supermarkets' shops around you."
    override val routeShowNearby = "Show nearby shops"
    override val routeNoStores = "None of your supermarkets has a shop within 15 km."
    override val routeFailed = "The shops couldn't be loaded."
    override val routeGetThereWith = "Get there with"
    override val routeDirections = "Directions"
    override val otherMapsApp = "Another app"
    override val appleMaps = "Apple Maps"
    override val googleMaps = "Google Maps"
    override val waze = "Waze"
    override val mapAttribution = "Shops: © OpenStreetMap contributors"

    /**
     * Below 1000 metres the distance is shown in whole metres. From 1000 up it is whole kilometres
     * plus one truncated tenth: 1550 gives "1.5 km" and 12999 gives "12.9 km", not 13.0.
     */
    override fun distance(meters: Int): String =
        if (meters < 1000) "$meters m" else "${meters / 1000}.${(meters % 1000) / 100} km"

    // Nutrition tabs
    override val tabForRecipe = "For your recipe"
    override val tabNutrition = "Nutrition"
    override val scoreForYou = "Score for you"
    override val nutritionScore = "Nutrition score"
    override val inYourWeek = "In your week"
    override val whyThisScore = "Why this score"
    override val per100g = "Per 100 g"
    override val cookWith = "What to cook with it?"
    /**
     * The minutes part appears only when minutes is non-null and positive, and the parts are
     * joined with " · ". For example (20, 3, 5) gives "20 min · 3/5 ingredients", while (null, 3,
     * 5) or (0, 3, 5) gives "3/5 ingredients".
     */
    override fun recipeLine(minutes: Int?, available: Int, total: Int) = listOfNotNull(
        minutes?.takeIf { it > 0 }?.let { "$it min" },
        "$available/$total ingredients",
    ).joinToString(" · ")
    override val noNutritionScore = "Not enough information to score this product."
    override val defects = "Negatives"
    override val qualities = "Positives"

    // The product sheet & its badges
    override val additives = "Additives"
    override val noAdditives = "No additives"
    override val ingredients = "Ingredients"
    override val seeIngredients = "See the ingredients"
    override val hideIngredients = "Hide the ingredients"
    override val alternatives = "Better alternatives"
    override val attribution = "Product data: Open Food Facts (openfoodfacts.org), ODbL licence."
    override val sheetFailed = "The product details couldn't be loaded."
    override val sheetUnknown = "This product isn't in Open Food Facts yet."
    override val seeProductSheet = "See the product details"
    override val scanAnother = "Scan another product"
    override val organic = "Organic"
    override val noNutriScore = "Nutri-Score unknown"

    /**
     * This when is used as an expression with no else, so it must cover every ScoreTone value, and
     * a new tone will not compile until it gets a branch here.
     */
    override fun nutritionWord(tone: ScoreTone) = when (tone) {
        ScoreTone.EXCELLENT -> "Excellent"
        ScoreTone.GOOD -> "Good"
        ScoreTone.MEDIUM -> "Poor"
        ScoreTone.BAD -> "Bad"
    }

    /**
     * Band codes must match these spellings exactly, and a null or unlisted band yields null.
     */
    override fun personalWord(band: String?) = when (band) {
        "tres_bon" -> "Very good choice for you"
        "bon" -> "Good choice for you"
        "correct" -> "OK"
        "peu_adapte" -> "Not a great fit for you"
        "pas_recommande" -> "Not recommended for you"
        else -> null
    }

    /**
     * Only groups 1 to 3 have their own names, so any other number falls to the else branch:
     * nova(4), and also nova(0), gives "NOVA 4 · ultra-processed" or "NOVA 0 · ultra-processed".
     */
    override fun nova(group: Int) = "NOVA $group · " + when (group) {
        1 -> "unprocessed"
        2 -> "culinary ingredient"
        3 -> "processed"
        else -> "ultra-processed"
    }

    /**
     * Any key not listed here returns null.
     */
    override fun nutrient(key: String) = when (key) {
        "energy_kcal" -> "Calories"
        "fat_g" -> "Fat"
        "saturated_fat_g" -> "Saturated fat"
        "carbs_g" -> "Carbohydrates"
        "sugars_g" -> "Sugars"
        "fiber_g" -> "Fibre"
        "protein_g" -> "Protein"
        "salt_g" -> "Salt"
        else -> null
    }

    /**
     * A null or unlisted level returns null.
     */
    override fun level(level: String?) = when (level) {
        "faible" -> "Low"
        "moyen" -> "Moderate"
        "eleve" -> "High"
        "bon" -> "Good"
        else -> null
    }

    /**
     * Unlike the lookups above, this never returns null, because any unmatched risk code reads "No
     * known risk".
     */
    override fun additiveRisk(risk: String) = when (risk) {
        "limited" -> "Limited risk"
        "moderate" -> "Moderate risk"
        "high" -> "High risk"
        else -> "No known risk"
    }
}

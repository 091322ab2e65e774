/*
 * Declares shopping-area text: fixed labels for the list, nutrition, route and recipe tabs,
 * product sheets and map apps, plus functions that turn product data such as scores, additive
 * risk, NOVA group and distance into words.
 */
package com.draravo.app.i18n

interface ShoppingTexts {
    val tabList: String
    val tabNutrition: String
    val tabRoute: String
    val tabForRecipe: String
    val scanAnother: String
    val ingredients: String
    val hideIngredients: String
    val seeIngredients: String
    val qualities: String
    val defects: String
    val organic: String
    val nutritionScore: String
    val noNutritionScore: String
    /**
     * The result is non-null, so every ScoreTone value needs wording in every language.
     */
    fun nutritionWord(tone: ScoreTone): String
    /**
     * Both band and result can be null, so callers must handle the case where no word is returned.
     */
    fun personalWord(band: String?): String?
    val additives: String
    val noAdditives: String
    fun additiveRisk(risk: String): String
    fun nova(group: Int): String
    fun level(level: String?): String?
    fun nutrient(key: String): String?
    val scoreForYou: String
    val whyThisScore: String
    val noNutriScore: String
    val alternatives: String
    val seeProductSheet: String
    val inYourWeek: String
    /**
     * Minutes may be null, so the line has to read correctly without a time.
     */
    fun recipeLine(minutes: Int?, available: Int, total: Int): String
    val sheetUnknown: String
    val sheetFailed: String
    val mapAttribution: String
    val attribution: String
    fun distance(meters: Int): String
    val googleMaps: String
    val waze: String
    val appleMaps: String
    val otherMapsApp: String
    val cookWith: String
    val per100g: String
    val routeDirections: String
    val routeFailed: String
    val routeGetThereWith: String
    val routeIntro: String
    val routeNeedLocation: String
    val routeNoStores: String
    val routeShowNearby: String
    val routeTitle: String
}

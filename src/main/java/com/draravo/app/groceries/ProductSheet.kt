package com.draravo.app.groceries

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Lang
import com.draravo.app.i18n.ScoreTone
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.ProductsApi
import fr.brinelia.api.models.AdditiveRead
import fr.brinelia.api.models.NutritionAnalysis
import fr.brinelia.api.models.PersonalAnalysis
import fr.brinelia.api.models.ProductAnalysisRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.math.roundToInt

/** Demande au serveur l'analyse du produit scanné pour ce membre. */
internal suspend fun loadProductAnalysis(
    client: HttpClient,
    baseUrl: String,
    accessToken: String?,
    barcode: String,
    memberId: String,
): ProductLookup = try {
    val api = ProductsApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val response = api.analyseProduct(barcode = barcode, memberId = memberId)
    when {
        // success is checked first, so 404 and 402 only matter on a failed response.
        response.success -> ProductLookup.Found(response.body())
        response.status == 404 -> ProductLookup.Unknown
        response.status == 402 -> ProductLookup.PremiumRequired
        else -> ProductLookup.Failed
    }
} catch (e: CancellationException) {
    // Rethrown so coroutine cancellation ends the caller instead of turning into a Failed card.
    throw e
} catch (_: Exception) {
    ProductLookup.Failed
}

// ---- Lecture des données de l'analyse ----

/** La couleur d'une note sur 100. */
internal fun nutritionTone(score: Double): ScoreTone = when {
    // Thresholds are inclusive: 75 is EXCELLENT, 74.9 is GOOD.
    score >= 75 -> ScoreTone.EXCELLENT
    score >= 50 -> ScoreTone.GOOD
    score >= 25 -> ScoreTone.MEDIUM
    else -> ScoreTone.BAD
}

/** La note nutrition, au vocabulaire de la gamme ; `null` sans note. */
internal fun nutritionBadge(nutrition: NutritionAnalysis, s: Strings = FrStrings): ScoreBadge? =
    nutrition.score?.let { score ->
        val tone = nutritionTone(score)
        // Rounded first, then clamped, so the badge always shows 0 to 100.
        ScoreBadge(score.roundToInt().coerceIn(0, 100), s.shopping.nutritionWord(tone), tone)
    }

/** La note personnelle, colorée selon sa bande. */
internal fun personalBadge(personal: PersonalAnalysis, s: Strings = FrStrings): ScoreBadge =
    ScoreBadge(
        value = personal.score,
        word = s.shopping.personalWord(personal.band) ?: personal.label,
        tone = when (personal.band) {
            "tres_bon" -> ScoreTone.EXCELLENT
            "bon" -> ScoreTone.GOOD
            "correct" -> ScoreTone.MEDIUM
            "peu_adapte" -> ScoreTone.BAD
            "pas_recommande" -> ScoreTone.BAD
            else -> ScoreTone.MEDIUM
        },
    )

/** Le Nutri-Score en lettre de A à E, `null` sinon. */
fun nutriScoreLetter(nutrition: NutritionAnalysis): String? =
    nutrition.nutriScoreGrade?.value?.uppercase()?.takeIf { it in setOf("A", "B", "C", "D", "E") }

/** Une quantité « sur 100 g », sans décimale inutile et avec la virgule en français. */
fun amountLabel(value: Double, unit: String, s: Strings = FrStrings): String {
    // 2 décimales aux très petites valeurs (sodium en g.100g : 0,01) — sinon le réel s'écrit 0.
    val digits = when {
        value >= 100 -> 0
        value >= 1 -> 1
        else -> 2
    }
    // Ten to the power of digits: 1, 10 or 100.
    val factor = (1..digits).fold(1) { acc, _ -> acc * 10 }
    // Worked example: 12.34 with one digit gives factor 10, rounded 123, whole "12", fraction "3",
    // so "12,3".
    val rounded = (value * factor).roundToInt()
    val whole = (rounded / factor).toString().ifEmpty { "0" }
    // padStart keeps leading zeros and trimEnd drops trailing ones: 0.05 gives rounded 5, fraction
    // "05", so "0,05 g"; 2.0 gives fraction "" and just "2 g".
    val fraction = if (digits == 0) "" else (rounded % factor).toString().padStart(digits, '0').trimEnd('0')
    val separator = if (s.lang == Lang.FR) "," else "."
    val text = if (fraction.isEmpty()) whole else "$whole$separator$fraction"
    return "$text $unit"
}

/** Le niveau de chaque nutriment, au vocabulaire de l'app et la couleur de son niveau. */
fun nutrientTable(nutrition: NutritionAnalysis, s: Strings = FrStrings): NutrientTable {
    val all = nutrition.levels.map { level ->
        NutrientLine(
            label = s.shopping.nutrient(level.key) ?: level.labelFr,
            amount = amountLabel(level.value, level.unit, s),
            levelWord = s.shopping.level(level.level) ?: level.levelLabel,
            tone = when (level.level) {
                "eleve" -> ScoreTone.BAD
                "moyen" -> ScoreTone.MEDIUM
                "bon" -> ScoreTone.EXCELLENT
                "faible" -> ScoreTone.BAD
                else -> null
            },
        )
    }
    // Every line lands in exactly one list. "faible" counts as a defect, like "eleve".
    return NutrientTable(
        defects = all.filter { it.tone == ScoreTone.MEDIUM || it.tone == ScoreTone.BAD },
        qualities = all.filter { it.tone == ScoreTone.EXCELLENT },
        unrated = all.filter { it.tone == null },
    )
}

/** Les nutriments les plus lisibles en un coup d'œil, dans un ordre fixe. */
fun keyNutrients(nutrition: NutritionAnalysis, s: Strings = FrStrings): List<NutrientLine> {
    val order = listOf("energy_kcal", "protein_g", "sugars_g", "salt_g")
    // Lines are keyed by their translated label. If two lines share a label, the last one wins.
    val byLabel = with(nutrientTable(nutrition, s)) { defects + qualities + unrated }.associateBy { it.label }
    // A key with no translation is skipped, as is one whose line is absent. The result keeps this
    // order, not the table's.
    return order.mapNotNull { key -> s.shopping.nutrient(key)?.let(byLabel::get) }
}

/**
 * Any risk level not listed, unknown ones included, reads as EXCELLENT.
 */
fun additiveTone(additive: AdditiveRead): ScoreTone = when (additive.riskLevel.value) {
    "high" -> ScoreTone.BAD
    "moderate" -> ScoreTone.MEDIUM
    "limited" -> ScoreTone.MEDIUM
    else -> ScoreTone.EXCELLENT
}

/** Marque et quantité en une ligne. */
fun productSubtitle(analysis: ProductAnalysisRead): String =
    listOfNotNull(analysis.product.brand, analysis.product.quantity)
        .filter { it.isNotBlank() }
        .joinToString(" · ")

/** Le texte à montrer quand il n'y a PAS d'analyse à montrer — `null` quand il y en a une. */
internal fun lookupCard(lookup: ProductLookup, s: Strings = FrStrings): ScanCard? = when (lookup) {
    is ProductLookup.Found -> null
    ProductLookup.Unknown -> ScanCard(s.groceries.unknownProduct, s.shopping.sheetUnknown, good = false)
    ProductLookup.PremiumRequired -> ScanCard(
        s.groceries.scannerPremium,
        s.groceries.tickByHand,
        good = false,
    )
    ProductLookup.Failed -> ScanCard(s.groceries.productNotChecked, s.shopping.sheetFailed, good = false)
}

package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import kotlin.math.roundToInt

/**
 * This equals the first quick choice, so cookChoiceOf returns that choice for the default.
 */
val DEFAULT_COOK_RANGE = CookRange(15, 30)

/** Curseur de temps : 10 min … 120 min ; au-delà, on traduit en `maxMinutes = null`.
 *  L'utilisateur pose un range en DEUX poignées. */
const val COOK_SLIDER_START = 10f
/**
 * This is one step past COOK_SLIDER_TOP. The extra position means "au-delà", with no upper limit.
 */
const val COOK_SLIDER_END = 125f
private const val COOK_SLIDER_TOP = 120
/** Borne haute envoyée au serveur quand aucun max n'est choisi. */
const val SERVER_MAX_COOK_MINUTES = 600

/** 24 positions espacées de 5 min, de 10 à 125 (« au-delà »). */
private const val COOK_SLIDER_STEP = 5
/**
 * The 22 inner steps plus the two ends give 24 positions: (120 + 5 - 10) / 5 - 1 = 22.
 */
fun cookSliderSteps(): Int = ((COOK_SLIDER_TOP + COOK_SLIDER_STEP - 10) / COOK_SLIDER_STEP) - 1

val COOK_RANGE_CHOICES: List<CookRange> = listOf(
    CookRange(15, 30),
    CookRange(30, 45),
    CookRange(45, 60),
    CookRange(60, null),          // "60 min et plus"
)

/** Libellés des deux extrémités du curseur. */
fun cookSliderEndLabels(s: Strings = FrStrings): Pair<String, String> =
    s.durationText(10) to s.cookSliderOpen

/** Snap a slider float to the nearest COOK_SLIDER_STEP step, stays within bounds. */
private fun snap(v: Float): Int {
    // Rounds to the nearest multiple of 5, e.g. 37.4 → 35 and 38 → 40. The clamp keeps the result
    // within 10..125.
    val n = (v / COOK_SLIDER_STEP).roundToInt() * COOK_SLIDER_STEP
    return n.coerceIn(10, COOK_SLIDER_TOP + COOK_SLIDER_STEP)   // 125 = "au-delà"
}

/** Build a CookRange from the two slider handle values.
 *  Garanti `end > start` — pousse soit le bas, soit le haut si l'écart est nul après snap. */
fun cookRangeFromSlider(low: Float, high: Float): CookRange {
    var lo = snap(minOf(low, high))
    var hi = snap(maxOf(low, high))
    // Garantit au moins un pas d'écart entre les deux handles.
    if (hi - lo < COOK_SLIDER_STEP) {
        // Near the top the low handle moves down instead. Both handles at 125 give (120, null) and
        // both at 120 give (115, 120). Both at 10 give (0, 15).
        if (hi + COOK_SLIDER_STEP <= COOK_SLIDER_TOP) hi += COOK_SLIDER_STEP
        else lo -= COOK_SLIDER_STEP
    }
    // The floor value 10 becomes 0, which label() shows as having no lower bound.
    if (lo <= 10) lo = 0          // "any" si l'utilisateur a pulled jusqu'au plancher
    // Si la poignée haute est au-delà, max = null (borne ouverte haute).
    val finalHi = if (hi > COOK_SLIDER_TOP) null else hi
    return CookRange(lo, finalHi)
}

/** Back-mapping CookRange → slider values — best-effort, may project to nearest step. */
fun CookRange.sliderValues(): Pair<Float, Float> {
    // A minMinutes of 0 maps to the 10 floor, and values above 120 clamp to 120.
    val lo = minMinutes.coerceIn(10, COOK_SLIDER_TOP).toFloat()
    val hi = (maxMinutes?.let { if (it > COOK_SLIDER_TOP) null else it }
        ?: (COOK_SLIDER_TOP + COOK_SLIDER_STEP)).toFloat()   // null → "au-delà" handle position
    return lo to hi
}

/** Borne serveur (haut). */
fun CookRange.serverMax(): Int = maxMinutes ?: SERVER_MAX_COOK_MINUTES

/** Construct a CookRange from raw server bounds. Picks `null`
 *  when the server's max sits at the server ceiling — that's the "no upper bound" case. */
fun cookRangeOf(minMinutes: Int, maxMinutes: Int): CookRange =
    CookRange(minMinutes, if (maxMinutes >= SERVER_MAX_COOK_MINUTES) null else maxMinutes)

/** Libellé affiché au-dessus du curseur. */
fun CookRange.label(s: Strings = FrStrings): String = when {
    minMinutes <= 0 && maxMinutes == null -> s.cookTimeAny
    // This branch is reached only with a non-null maxMinutes, since the first branch takes the
    // null case.
    minMinutes <= 0 -> s.cookUpTo(maxMinutes!!)
    maxMinutes == null -> s.cookFrom(minMinutes)
    else -> s.cookBetween(minMinutes, maxMinutes)
}

/**
 * Null means no upper limit. serverMax() sends 600 in its place, and cookRangeOf turns 600 or more
 * back into null.
 */
fun CookRange.limitMinutes(): Int? = maxMinutes

/** Libellé d'un bouton de choix rapide. */
fun CookRange.buttonLabel(s: Strings = FrStrings): String =
    if (maxMinutes == null) s.onboarding.cookAtLeast(minMinutes)
    else "$minMinutes \u2013 $maxMinutes min"

/** Choix rapide correspondant exactement à [range], ou `null`. */
fun cookChoiceOf(range: CookRange): CookRange? = COOK_RANGE_CHOICES.firstOrNull { it == range }

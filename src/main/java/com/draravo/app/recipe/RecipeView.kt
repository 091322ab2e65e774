/*
 * Turns recipe data from the recipes API into display values: scaled and formatted ingredient
 * quantities, numbered step rows with their ingredients, nutrition and micronutrient tables, time
 * chips and difficulty labels. Ingredient quantities go through scaledQuantity, then
 * formatQuantity, which converts to kg or L, writes common fractions or uses localized unit names.
 * Every formatter takes a Strings, which defaults to FrStrings and supplies the decimal separator
 * and labels. loadRecipe fetches one recipe and turns failures into null.
 */
package com.draravo.app.recipe

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.apis.RecipesApi
import fr.brinelia.api.models.MicronutrientsRead
import fr.brinelia.api.models.NutritionPer100gRead
import fr.brinelia.api.models.RecipeDifficulty
import fr.brinelia.api.models.RecipeIngredientRead
import fr.brinelia.api.models.RecipeRead
import fr.brinelia.api.models.RecipeStepRead

import io.ktor.client.HttpClient

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * count matches a value's fractional part against these within 0.05, so 1.52 becomes "1 1/2".
 */
private val FRACTIONS = listOf(
    0.25 to "1/4",
    1 / 3.0 to "1/3",
    0.5 to "1/2",
    2 / 3.0 to "2/3",
    0.75 to "3/4",
)

/**
 * Each entry holds a localization key, a display unit and an accessor, and list order sets the row
 * order in microRows.
 */
private val MICROS: List<Triple<String, String, (MicronutrientsRead) -> Double?>> = listOf(
    Triple("calcium", "mg", MicronutrientsRead::calciumMg),
    Triple("iron", "mg", MicronutrientsRead::ironMg),
    Triple("magnesium", "mg", MicronutrientsRead::magnesiumMg),
    Triple("potassium", "mg", MicronutrientsRead::potassiumMg),
    Triple("zinc", "mg", MicronutrientsRead::zincMg),
    Triple("vitamin_a", "µg", MicronutrientsRead::vitaminAUg),
    Triple("vitamin_c", "mg", MicronutrientsRead::vitaminCMg),
    Triple("vitamin_d", "µg", MicronutrientsRead::vitaminDUg),
    Triple("vitamin_b12", "µg", MicronutrientsRead::vitaminB12Ug),
    Triple("folate", "µg", MicronutrientsRead::folateUg),
)

/**
 * Uses the same 1..20 range that servingsChoices offers, so 0 becomes 1 and 25 becomes 20.
 */
fun clampServings(value: Int): Int = value.coerceIn(1, 20)

fun servingsChoices(): List<Int> = (1..20).toList()

fun peopleLabel(count: Int, s: Strings = FrStrings): String = s.recipes.people(count)

fun servingsResetLabel(planned: Int, s: Strings = FrStrings): String = s.recipes.backToServings(planned)

/** The key whose center lies closest to [bandCenter]; the first one wins on ties. */
fun centeredChoice(centers: Map<Int, Int>, bandCenter: Int): Int? =
    centers.entries.minByOrNull { abs(it.value - bandCenter) }?.key

/** Scales [quantity] from [recipeServings] to [servings], unless the line is marked "fixed". */
fun scaledQuantity(quantity: Double?, scalingMode: String?, servings: Int, recipeServings: Int): Double? {
    if (quantity == null) return null
    if (scalingMode == "fixed") return quantity
    // coerceAtLeast(1) stops a division by zero when the recipe declares 0 servings; 200 for 4
    // servings scaled to 6 gives 300.
    return quantity * servings / recipeServings.coerceAtLeast(1)
}

private fun decimal(value: Double, digits: Int = 2, s: Strings = FrStrings): String {
    // Any digits value other than 1 rounds to two places.
    val factor = if (digits == 1) 10.0 else 100.0
    val rounded = (value * factor).roundToLong() / factor
    // Only the fractional part loses its trailing zeros.
    val text = if (rounded == floor(rounded)) rounded.toLong().toString() else rounded.toString().trimEnd('0').trimEnd('.')
    return text.replace('.', s.decimalSeparator)
}

/** Counts shown as whole numbers or common fractions, falling back to one decimal. */
private fun count(value: Double, s: Strings): String {
    val whole = floor(value)
    val fraction = value - whole
    // Fractions under 0.05 or above 0.95 snap to a whole number, so 2.97 shows as "3".
    if (fraction < 0.05) return whole.toLong().toString()
    if (fraction > 0.95) return (whole + 1).toLong().toString()
    val label = FRACTIONS.firstOrNull { abs(it.first - fraction) < 0.05 }?.second
    if (label != null) {
        return if (whole == 0.0) label else "${whole.toLong()} $label"
    }
    // Reached when no fraction is close enough: 1.4 has fraction 0.4, which is 0.067 from 1/3, so
    // it prints as 1.4 with one decimal.
    return decimal(value, 1, s)
}

/**
 * Grams and millilitres switch unit at 1000, so 1500 g shows as 1.5 kg, while smaller amounts are
 * rounded to whole units.
 */
fun formatQuantity(quantity: Double, unit: String, s: Strings = FrStrings): String = when (unit) {
    "g" -> if (quantity >= 1000) "${decimal(quantity / 1000, s = s)} kg" else "${quantity.roundToInt()} g"
    "ml" -> if (quantity >= 1000) "${decimal(quantity / 1000, s = s)} L" else "${quantity.roundToInt()} ml"
    "piece" -> count(quantity, s)
    else -> {
        // The small tolerance keeps values such as 1.00004 singular.
        val plural = quantity > 1.0001
        // Without a localized name the raw unit is used, with "s" added in the plural.
        val unitName = s.unitName(unit, plural) ?: if (plural) unit + "s" else unit
        "${count(quantity, s)} $unitName"
    }
}

private fun capitalized(text: String): String = text.trim().replaceFirstChar { it.uppercase(Locale.ROOT) }

private fun quantityText(text: String, s: Strings): String =
    if (text.trim().lowercase(Locale.ROOT).replace('û', 'u') == "au gout") {
        s.recipes.toTaste
    } else {
        capitalized(text)
    }

fun ingredientCard(
    line: RecipeIngredientRead,
    servings: Int,
    recipeServings: Int,
    s: Strings = FrStrings,
): IngredientCard {
    val scaled = scaledQuantity(line.quantity, line.scalingMode, servings, recipeServings)
    // A numeric quantity takes priority, otherwise the free French text is used, or an empty
    // string if that is absent too.
    val quantity = when {
        scaled != null -> formatQuantity(scaled, line.unit, s)
        else -> line.quantityTextFr?.let { quantityText(it, s) }.orEmpty()
    }
    return IngredientCard(quantity, capitalized(s.name(line.nameFr, line.nameEn)), line.isOptional)
}

/** Steps in order, each with its resolved ingredients. */
fun stepRows(
    steps: List<RecipeStepRead>,
    lines: List<RecipeIngredientRead>,
    s: Strings = FrStrings,
): List<StepRow> {
    // Lines without a lineKey are left out, and with duplicate keys toMap keeps the last line.
    val byKey = lines
        .mapNotNull { line -> line.lineKey?.let { it to StepIngredient(capitalized(s.name(line.nameFr, line.nameEn)), line.iconUrl) } }
        .toMap()
    // Numbers are assigned after sorting, so gaps in order values never show, and step keys with
    // no matching line are dropped.
    return steps.sortedBy(RecipeStepRead::order).mapIndexed { i, step ->
        StepRow(
            number = i + 1,
            text = s.name(step.instructionFr, step.instructionEn),
            ingredients = step.ingredientLineKeys.orEmpty().mapNotNull(byKey::get),
        )
    }
}

/** Labelled `(name, value)` pairs, skipping absent ones. */
fun nutritionRows(
    calories: Double?,
    fat: Double?,
    carbs: Double?,
    protein: Double?,
    s: Strings = FrStrings,
): List<Pair<String, String>> = listOfNotNull(
    calories?.let { s.nutrientCalories to "${it.roundToInt()} kcal" },
    fat?.let { s.nutrientFat to "${it.roundToInt()} g" },
    carbs?.let { s.nutrientCarbs to "${it.roundToInt()} g" },
    protein?.let { s.nutrientProtein to "${it.roundToInt()} g" },
)

private fun amount(value: Double, unit: String, s: Strings): String = when {
    // Values of 10 or more, or whose tenth rounds to zero, show as whole numbers: 2.98 gives "3
    // mg", while 3.46 gives 35 tenths and "3.5 mg" with the locale separator.
    value >= 10 || (value * 10).roundToInt() % 10 == 0 -> "${value.roundToInt()} $unit"
    else -> "${(value * 10).roundToInt() / 10}${s.decimalSeparator}${(value * 10).roundToInt() % 10} $unit"
}

private fun Double.grams(s: Strings) = amount(this, "g", s)

/** Micronutrient rows (per portion, per 100 g). */
fun microRows(
    perServing: MicronutrientsRead?,
    per100g: MicronutrientsRead?,
    s: Strings = FrStrings,
): List<NutritionRow> {
    // With no per-portion data there are no rows, and a nutrient missing per portion is skipped
    // even if its per-100 g value exists.
    val portion = perServing ?: return emptyList()
    return MICROS.mapNotNull { (key, unit, read) ->
        val value = read(portion) ?: return@mapNotNull null
        NutritionRow(
            label = s.microName(key),
            per100g = per100g?.let(read)?.let { amount(it, unit, s) },
            perPortion = amount(value, unit, s),
        )
    }
}

/** The nutrition block as columns, or null when no nutrition value is known. */
fun nutritionTable(
    calories: Double?,
    fat: Double?,
    carbs: Double?,
    protein: Double?,
    per100g: NutritionPer100gRead?,
    cookedServingG: Double?,
    s: Strings = FrStrings,
): NutritionTable? {
    val rows = listOfNotNull(
        calories?.let {
            NutritionRow(s.nutrientCalories, per100g?.calories?.roundToInt()?.let { c -> "$c kcal" }, "${it.roundToInt()} kcal")
        },
        fat?.let { NutritionRow(s.nutrientFat, per100g?.fatG?.grams(s), "${it.roundToInt()} g") },
        carbs?.let { NutritionRow(s.nutrientCarbs, per100g?.carbsG?.grams(s), "${it.roundToInt()} g") },
        protein?.let { NutritionRow(s.nutrientProtein, per100g?.proteinG?.grams(s), "${it.roundToInt()} g") },
    )
    if (rows.isEmpty()) return null
    // Serving weight is rounded to the nearest 10 g, so 234 becomes 230. The flag passed next is
    // true only when both per-100 g data and a serving weight exist.
    val portion = cookedServingG?.let { (it / 10).roundToInt() * 10 }
    return NutritionTable(s.recipes.perPortion(portion), per100g != null && cookedServingG != null, rows)
}

/**
 * Prep and cook chips are always present, even for zero minutes, while the calorie chip needs
 * calories.
 */
fun timeChips(prep: Int, cook: Int, calories: Double?, s: Strings = FrStrings): List<TimeChip> = listOfNotNull(
    TimeChip(TimeKind.PREP, s.durationLong(prep), s.recipes.prep),
    TimeChip(TimeKind.COOK, s.durationLong(cook), s.recipes.cook),
    calories?.let { TimeChip(TimeKind.KCAL, "${it.roundToInt()} kcal", s.recipes.perServing) },
)

fun difficultyLabel(
    difficulty: RecipeDifficulty,
    s: Strings = FrStrings,
): String = when (difficulty) {
    RecipeDifficulty.medium -> s.recipes.medium
    RecipeDifficulty.hard -> s.recipes.hard
    // very_hard takes its label from the discover strings, and every other value, easy included,
    // falls through to easy.
    RecipeDifficulty.very_hard -> s.discover.levelVeryHard
    else -> s.recipes.easy
}

suspend fun loadRecipe(client: HttpClient, baseUrl: String, accessToken: String?, recipeId: String): RecipeRead? =
    try {
        RecipesApi(baseUrl, client).apply {
            // The bearer token is set only when one is given, so anonymous requests go without it.
            if (accessToken != null) setBearerToken(accessToken)
        }.getRecipe(recipeId).takeIf { it.success }?.body()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so coroutine cancellation still propagates past the catch-all
        // below.
        throw e
    } catch (e: Exception) {
        // Any other failure yields null, the same result as an unsuccessful response.
        null
    }

fun showsServingsReset(current: Int, planned: Int): Boolean = current != planned

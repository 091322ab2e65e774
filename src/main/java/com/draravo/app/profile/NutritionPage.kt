package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.recipe.formatQuantity

import fr.brinelia.api.apis.CookingApi
import fr.brinelia.api.models.JournalMealType
import fr.brinelia.api.models.MealTypeAverageRead
import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.MemberNutritionDayRead
import fr.brinelia.api.models.MicronutrientsRead
import fr.brinelia.api.models.NutritionEntryRead
import fr.brinelia.api.models.NutritionIngredientRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Types not listed here fall back to 20 in mealHour.
 */
private val MEAL_HOURS: Map<JournalMealType, Int> = mapOf(
    JournalMealType.breakfast to 8,
    JournalMealType.lunch to 13,
    JournalMealType.snack to 16,
    JournalMealType.dinner to 20,
)

// The micronutrients shown for a day: key, unit, and how to read the value from the payload.
private val DAY_MICROS: List<Triple<String, String, (MicronutrientsRead) -> Double?>> = listOf(
    Triple("calcium", "mg") { it.calciumMg },
    Triple("iron", "mg") { it.ironMg },
    Triple("magnesium", "mg") { it.magnesiumMg },
    Triple("potassium", "mg") { it.potassiumMg },
    Triple("zinc", "mg") { it.zincMg },
    Triple("vitamin_a", "µg") { it.vitaminAUg },
    Triple("vitamin_c", "mg") { it.vitaminCMg },
    Triple("vitamin_d", "µg") { it.vitaminDUg },
    Triple("vitamin_b12", "µg") { it.vitaminB12Ug },
    Triple("folate", "µg") { it.folateUg },
)

/** The pill's text, in the app's language. */
fun NutritionTab.label(s: Strings = FrStrings): String = when (this) {
    NutritionTab.DAY -> s.profile.tabDay
    NutritionTab.WEEK -> s.profile.tabWeek
    NutritionTab.MONTH -> s.profile.tabMonth
}

/** DAY granularity: "Today · …" / "Yesterday · …" / just the date, capitalised, further back. */
fun daySubtitle(day: LocalDate, today: LocalDate, s: Strings = FrStrings): String {
    // Ordinals start at Monday and January, so weekdays needs 7 entries and months 12, in that
    // order.
    val dayTitle = "${s.weekdays[day.dayOfWeek.ordinal]} ${day.day} ${s.months[day.month.ordinal]} ${day.year}"
    return when (day) {
        today -> "${s.today} · $dayTitle"
        // Subtracting a DatePeriod crosses month and year boundaries correctly.
        today.minus(DatePeriod(days = 1)) -> "${s.profile.yesterday} · $dayTitle"
        else -> dayTitle.replaceFirstChar { it.uppercase() }
    }
}

/** Rounded, because a calorie readout is read at a glance. Null → 0 (nothing logged that day). */
private fun whole(value: Double?): Long = (value ?: 0.0).roundToLong()

/** "1 620 / 2 200 kcal" when a target is known, "1 620 kcal" when only the intake is. */
fun totalLine(kcal: Double?, target: Int?, s: Strings = FrStrings): String {
    val eaten = thousands(whole(kcal), s)
    return if (target != null) "$eaten / ${thousands(target.toLong(), s)} kcal" else "$eaten kcal"
}

/** "74 % of target". Null without a target, and at a zero one (no division by zero). */
fun percentLine(kcal: Double?, target: Int?, s: Strings = FrStrings): String? {
    // Example: 1620 of 2200 is 73.6, shown as 74. A null intake counts as 0 %.
    val t = target?.takeIf { it > 0 }?.toDouble() ?: return null
    return s.profile.percentOfTarget(((kcal ?: 0.0) * 100.0 / t).roundToInt())
}

/** "560 kcal left", or "Target reached" once you are at or past it — never a negative figure. */
fun leftLine(kcal: Double?, target: Int?, s: Strings = FrStrings): String? {
    // Int minus Double yields a Double, rounded only after subtracting: 2200 − 1639.6 = 560.4
    // shows 560 left. Anything that rounds to 0 or below, such as 0.4 kcal left, counts as
    // reached.
    val left = (target ?: return null).minus(kcal ?: 0.0).roundToLong()
    return if (left > 0) s.profile.kcalLeft(thousands(left, s)) else s.profile.targetReached
}

private fun row(label: String, eaten: Double?, target: Double?): MacroRow {
    val value = if (target != null) "${whole(eaten)} / ${whole(target)} g" else "${whole(eaten)} g"
    // Example: 90 g of a 120 g target fills 0.75. A missing or zero target leaves the bar empty,
    // and an excess is capped at full.
    val fill = if (target != null && target > 0) ((eaten ?: 0.0) / target).coerceIn(0.0, 1.0) else 0.0
    return MacroRow(label, value, fill)
}

/** Today's macros, each with its figure and a bar clamped to the target. */
fun dayNutrients(d: MemberNutritionDayRead, s: Strings = FrStrings): List<MacroRow> = listOf(
    row(s.nutrientProtein, d.proteinG, d.proteinTargetG),
    row(s.nutrientCarbs, d.carbsG, d.carbsTargetG?.toDouble()),
    row(s.profile.lipids, d.fatG, d.fatTargetG?.toDouble()),
    row(s.nutrientFibre, d.fiberG, d.fiberTargetG?.toDouble()),
)

/** A period's *average* day, against the same daily targets. */
fun periodNutrients(d: MemberNutritionDailyRead, s: Strings = FrStrings): List<MacroRow> = listOf(
    row(s.nutrientProtein, averageOf(d.days) { it.proteinG }, d.proteinTargetG),
    row(s.nutrientCarbs, averageOf(d.days) { it.carbsG }, d.carbsTargetG?.toDouble()),
    row(s.profile.lipids, averageOf(d.days) { it.fatG }, d.fatTargetG?.toDouble()),
    row(s.nutrientFibre, averageOf(d.days) { it.fiberG }, d.fiberTargetG?.toDouble()),
)

/** Says the sum is averaged over the days that have a journal entry, not the calendar. */
fun periodNote(d: MemberNutritionDailyRead, s: Strings = FrStrings): String =
    s.profile.averagePerLoggedDay(d.loggedDays)

/** The hour this meal stands at. Fixed rather than measured: see [MEAL_HOURS]. */
fun mealHour(type: JournalMealType?): Int = MEAL_HOURS[type] ?: 20

/** "08:00" — the stamp under each note, always two digits for the hour. */
fun mealTime(type: JournalMealType?): String = "${mealHour(type).toString().padStart(2, '0')}:00"

/**
 * Entries may arrive in any order, and one chart line joins its points in exactly the
 * order it is asked to draw them, so the running totals are sorted by hour.
 */
fun cumulativeSteps(entries: List<NutritionEntryRead>): List<Pair<Int, Double>> {
    // Meals that share an hour become one point. Example: breakfast 400, lunch 600, dinner 700
    // gives (8, 400), (13, 1000), (20, 1700). No entries give an empty list.
    val byHour = entries.groupBy { mealHour(it.mealType) }
        .toSortedMap()
    var running = 0.0
    // The running sum depends on map visiting the sorted keys in ascending order.
    return byHour.map { (hour, meals) ->
        running += meals.sumOf { it.calories ?: 0.0 }
        hour to running
    }
}

/** "3 meals logged" / "3 repas enregistrés". */
fun mealsCount(n: Int, s: Strings = FrStrings): String = s.profile.mealsLogged(n)

/** "20:00 · Sweet potato and lentil curry · 5 foods" — the time always leads, so the eye
 * can find it; each missing part is left out. */
fun entryLine(e: NutritionEntryRead, s: Strings = FrStrings): String = listOf(
    mealTime(e.mealType),
    e.recipeTitle,
    e.ingredientCount?.let(s.profile::foods),
).filterNotNull().joinToString(" · ")

/**
 * The macro line shown only for what was actually estimated: a missing value is left out
 * rather than shown as `0 g`.
 */
private fun nutrientLine(
    protein: Double?,
    carbs: Double?,
    fat: Double?,
    fiber: Double?,
    s: Strings,
): String = listOf(
    s.profile.proteinShort to protein,
    s.profile.carbsShort to carbs,
    s.profile.fatShort to fat,
    s.nutrientFibre to fiber,
).mapNotNull { (name, g) -> g?.let { "$name ${it.roundToLong()} g" } }
    .joinToString(" · ")

/** The macro line under an entry, shown only for what was actually estimated. */
fun entryNutrients(e: NutritionEntryRead, s: Strings = FrStrings): String = nutrientLine(
    e.proteinG,
    e.carbsG,
    e.fatG,
    e.fiberG,
    s,
)

/** "Potato · 200 g": the ingredient's name, capitalised, followed by its quantity when known. */
fun ingredientLine(i: NutritionIngredientRead, s: Strings = FrStrings): String {
    // Trimming first keeps leading whitespace from taking the capital.
    val name = s.name(i.nameFr, i.nameEn).trim()
        .replaceFirstChar { it.uppercase() }
    val quantity = i.quantity
    val unit = i.unit
    // The quantity is shown only when it has both an amount and a unit.
    return if (quantity != null && unit != null) "$name · ${formatQuantity(quantity, unit, s)}" else name
}

/** The line naming how often this meal type was logged over the period. */
fun mealAverageLine(m: MealTypeAverageRead, s: Strings = FrStrings): String =
    s.profile.mealAverage(m.count)

/** The average macros of that meal type. */
fun mealAverageNutrients(m: MealTypeAverageRead, s: Strings = FrStrings): String =
    nutrientLine(m.avgProteinG, m.avgCarbsG, m.avgFatG, m.avgFiberG, s)

/**
 * Loads one journal entry's ingredients.
 *
 * Null is every way this can fail, including an unsuccessful response; the caller does
 * not tell them apart. Cancellation is rethrown.
 */
suspend fun loadEntryIngredients(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    memberId: String,
    entryId: String,
): List<NutritionIngredientRead>? = try {
    // The token is set on this client before the request is made.
    val api = CookingApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val response = api.nutritionEntryIngredients(memberId, entryId)
    // An unsuccessful status reaches the caller as null, just like a thrown error.
    if (response.success) response.body() else null
} catch (e: CancellationException) {
    throw e
} catch (_: Exception) {
    null
}

/**
 * A micronutrient's amount without ever writing a misleading zero: a value below one tenth
 * of its unit shows as "< 0.1", the way nutrition tables draw a real but negligible quantity.
 */
private fun microAmount(value: Double, unit: String, s: Strings): String {
    // Example: 3.46 gives 35 tenths and shows "3,5" with the separator of s; 12.4 shows 12; 2.0
    // shows 2; 0.04 gives 0 tenths and takes the "< 0,1" form.
    val tenths = (value * 10).roundToInt()
    if (tenths == 0) return "< 0${s.decimalSeparator}1 $unit"
    // Below 10, one decimal earns its keep; above, a rounded figure is what the eye reads.
    return if (value >= 10 || tenths % 10 == 0) "${thousands(value.roundToLong(), s)} $unit"
    else "${tenths / 10}${s.decimalSeparator}${tenths % 10} $unit"
}

/**
 * The day's micronutrients, each against its reference intake from the server. No
 * reference → no percentage and no fill, never one invented to fill the gap.
 * Empty when the day has no micronutrient data.
 */
fun dayMicros(d: MemberNutritionDayRead, s: Strings = FrStrings): List<MicroRow> {
    val micros = d.micronutrients ?: return emptyList()
    return DAY_MICROS.mapNotNull { (key, unit, read) ->
        val value = read(micros) ?: return@mapNotNull null
        // The reference is read with the same accessor as the value. A zero or negative reference
        // is dropped so the division below never runs on it.
        val reference = d.micronutrientReferences?.let(read)?.takeIf { it > 0 }
        MicroRow(
            s.microName(key),
            microAmount(value, unit, s),
            reference?.let { s.profile.ofReference((100.0 * value / it).roundToInt()) },
            reference?.let { (value / it).coerceIn(0.0, 1.0) },
        )
    }
}

/**
 * The note under the micronutrient card: a day with nothing logged says so; a day with
 * meals but no known micronutrient says so; otherwise it names the references used, and
 * adds that some nutrients are missing when not all of them have a value.
 */
fun microsNote(d: MemberNutritionDayRead, s: Strings = FrStrings): String = when {
    // Checked first, so a day with nothing logged never reports micronutrients as unknown.
    d.propertyEntries.isEmpty() -> s.profile.nothingLoggedDay
    // Empty when the payload has no micronutrients or every listed value is null.
    dayMicros(d, s).isEmpty() -> s.profile.microsNotKnownYet
    else -> {
        // A null reference set selects the child wording.
        val childRef = d.micronutrientReferences == null
        val principle = if (childRef) s.profile.referencesChild else s.profile.referencesAdult
        // Some nutrients had no value that day, so the list is not complete.
        if (dayMicros(d, s).size < DAY_MICROS.size) "$principle ${s.profile.nutrientMissing}" else principle
    }
}

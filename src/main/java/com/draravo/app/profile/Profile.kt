package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.CookingApi
import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.PreferencesApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.MascotRead
import fr.brinelia.api.models.MemberNutritionRead
import fr.brinelia.api.models.MyHouseholdRead
import fr.brinelia.api.models.UserRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.math.roundToLong

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.plus

/** The level title (label + headline) follows the locale so it reads
 *  in the UI language. Unknown stage codes fall back to the cook title. */
fun levelTitle(stage: String, s: Strings = FrStrings): String = when (stage) {
    "gourmande" -> s.profile.levelCurious
    "etoilee" -> s.profile.levelStarred
    "petite" -> s.profile.levelApprentice2
    "pate" -> s.profile.levelApprentice1
    "doree" -> s.profile.levelDiligent
    else -> s.profile.levelCook
}

fun levelHeadline(mascot: MascotRead, s: Strings = FrStrings): String = s.profile.levelHeadline(mascot.level, levelTitle(mascot.stage, s))

// ── Number formatting (locale-driven separator) ───────────────────────

fun thousands(n: Long, s: Strings = FrStrings): String =
    n.toString().reversed().chunked(3).joinToString(s.thousandsSeparator.reversed()).reversed()

/**
 * A null xpNextLevel means the top level is reached. The gap is floored at 0, so XP past the
 * threshold never shows a negative count.
 */
fun xpToNext(mascot: MascotRead, s: Strings = FrStrings): String {
    val next = mascot.xpNextLevel ?: return s.profile.maxLevel
    return s.profile.xpBeforeLevel(thousands((next - mascot.xp).coerceAtLeast(0).toLong(), s), mascot.level + 1)
}

/** "1 240 / 1 500 XP", or just the XP count once the maximum level is reached. */
fun xpCount(mascot: MascotRead, s: Strings = FrStrings): String = mascot.xpNextLevel?.let { next ->
    "${thousands(mascot.xp.toLong(), s)} / ${thousands(next.toLong(), s)} XP"
} ?: "${thousands(mascot.xp.toLong(), s)} XP"

fun weeksLabel(weeks: Int, s: Strings = FrStrings): String = s.profile.weeks(weeks)

// ── Calendar ──────────────────────────────────────────────────────────

/** The month as rows of 7 cells; `null` pads the first week up to
 * Monday (ISO week) and the last week up to Sunday. */
fun monthGrid(year: Int, month: Int): List<List<Int?>> {
    val first = LocalDate(year, month, 1)
    val days = daysInMonth(year, month)
    // Monday gives 0 leading blanks and Sunday gives 6.
    val lead = first.dayOfWeek.isoDayNumber - 1
    val cells = List(lead) { null as Int? } + (1..days).map { it }
    // The outer % 7 keeps a month that already fills whole weeks from gaining a blank row.
    // Example: a 31-day month starting on a Wednesday has 2 + 31 = 33 cells, so tail = 2 and the
    // grid has 5 rows.
    val tail = (7 - cells.size % 7) % 7
    return (cells + List(tail) { null as Int? }).chunked(7)
}

private fun daysInMonth(year: Int, month: Int): Int {
    // The first of the next month minus one day gives the real month length, leap years included:
    // February 2024 gives 29.
    val last = LocalDate(year, month, 1).plus(DatePeriod(months = 1)).plus(DatePeriod(days = -1))
    return last.day
}

fun dayState(day: LocalDate, cooked: Set<LocalDate>, today: LocalDate): DayState = when {
    // Today is checked before the cooked and future cases, so it keeps its own state whether or
    // not a meal was cooked.
    day == today && day in cooked -> DayState.TODAY_COOKED
    day == today -> DayState.TODAY
    day > today -> DayState.FUTURE
    day in cooked -> DayState.COOKED
    else -> DayState.IDLE
}

fun monthTitle(year: Int, month: Int, s: Strings = FrStrings): String {
    // month is 1-based here, while the other lookups index s.months with the 0-based
    // Month.ordinal.
    val name = s.months[month - 1].replaceFirstChar { it.uppercase() }
    return "$name $year"
}

fun untilLabel(today: LocalDate, s: Strings = FrStrings): String =
    s.profile.untilDay(today.day, s.months[today.month.ordinal])

fun cookedSummary(days: Int, firstName: String, s: Strings = FrStrings): String =
    s.profile.cookedThisMonth(days, firstName)

/** The beta-tester badge; `null` for non-testers. The premium end date is
 * only shown until that day has passed. */
fun betaBadge(betaTester: Boolean, premiumUntil: LocalDate?, today: LocalDate, s: Strings = FrStrings): BetaBadge? {
    if (!betaTester) return null
    // The end day itself still counts, since the date shows while today <= premiumUntil.
    val until = premiumUntil?.takeIf { today <= it }
    return BetaBadge(s.profile.betaTester, until?.let { s.profile.betaPremiumUntil(it.day, s.months[it.month.ordinal], it.year) })
}

// ── Nutrition ─────────────────────────────────────────────────────────

private fun whole(value: Double?): Long = (value ?: 0.0).roundToLong()

/** "1 320 / 2 000 kcal", or just the intake if there's no goal behind it. */
fun kcalLine(n: MemberNutritionRead, s: Strings = FrStrings): String {
    val cals = thousands(whole(n.avgCalories), s)
    val target = n.calorieTarget
    return if (target != null) "$cals / ${thousands(target.toLong(), s)} kcal" else "$cals kcal"
}

/** Share of the calorie bar (0..1) - 0 if there's no goal, because then
 * a bar has nothing to fill. */
fun kcalFraction(n: MemberNutritionRead): Double {
    // A missing or zero goal returns 0 before any division. An intake above the goal is capped, so
    // the bar shows full.
    val target = n.calorieTarget?.takeIf { it > 0 } ?: return 0.0
    return ((n.avgCalories ?: 0.0) / target).coerceIn(0.0, 1.0)
}

/**
 * Fraction rules match kcalFraction: no positive target gives 0, and the result is clamped to
 * 0..1.
 */
private fun macroRow(label: String, value: Double?, target: Double?): MacroRow = MacroRow(
    label,
    if (target != null) "${whole(value)} / ${whole(target)} g" else "${whole(value)} g",
    fraction = ((target?.takeIf { it > 0.0 })?.let { (value ?: 0.0) / it } ?: 0.0).coerceIn(0.0, 1.0),
)

fun macroRows(n: MemberNutritionRead, s: Strings = FrStrings): List<MacroRow> = listOf(
    macroRow(s.nutrientProtein, n.avgProteinG, n.proteinTargetG),
    macroRow(s.nutrientCarbs, n.avgCarbsG, n.carbsTargetG?.toDouble()),
    macroRow(s.profile.lipids, n.avgFatG, n.fatTargetG?.toDouble()),
)

// ── Fetching ──────────────────────────────────────────────────────────

private suspend fun <T> attempt(block: suspend () -> T): T? = try {
    // Cancellation is rethrown so a cancelled coroutine stops instead of reading as an ordinary
    // failure; any other exception becomes null.
    block()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    null
}

/** Level + XP. A 402 means premium is lapsed: that gives `Locked.Yes`
 * rather than an error. */
suspend fun loadProgression(client: HttpClient, baseUrl: String, accessToken: String, memberId: String): Locked<MascotRead>? =
    attempt {
        val api = PreferencesApi(baseUrl, client).also { it.setBearerToken(accessToken) }
        val response = api.getMascot(memberId)
        // Only 402 maps to Locked.Yes; every other failed status yields null.
        if (!response.success) (if (response.status == 402) Locked.Yes else null)
        else Locked.No(response.body())
    }

/** The month's activity; `null` when the request fails. An empty
 * month is an empty *month*, not a fault. */
suspend fun loadActivity(client: HttpClient, baseUrl: String, accessToken: String, householdId: String, year: Int, month: Int): CookedMonth? =
    attempt {
        val api = CookingApi(baseUrl, client).also { it.setBearerToken(accessToken) }
        // Month is zero-padded, giving e.g. "2024-03".
        val ym = "$year-${month.toString().padStart(2, '0')}"
        val response = api.householdActivity(householdId, ym)
        if (!response.success) null
        else response.body().let { CookedMonth(year, month, it.cookedMeals ?: emptyList(), it.cookedDays.toSet()) }
    }

/** Today's nutrition summary; `null` when it can't be loaded. */
suspend fun loadTodayNutrition(client: HttpClient, baseUrl: String, accessToken: String, memberId: String): Locked<MemberNutritionRead>? =
    loadNutritionDay(client, baseUrl, accessToken, memberId, null)?.let { day ->
        when (day) {
            // A locked day stays locked, and a failed day load stays null.
            Locked.Yes -> Locked.Yes
            is Locked.No -> Locked.No(daySummary(day.value))
        }
    }

suspend fun loadAccount(client: HttpClient, baseUrl: String, accessToken: String): UserRead? = attempt {
    val api = UsersApi(baseUrl, client).also { it.setBearerToken(accessToken) }
    val response = api.readMe()
    if (!response.success) null else response.body()
}

/** The first of the user's households, if any. */
suspend fun loadMyHousehold(client: HttpClient, baseUrl: String, accessToken: String): MyHouseholdRead? = attempt {
    val api = UsersApi(baseUrl, client).also { it.setBearerToken(accessToken) }
    val response = api.myHouseholds()
    if (!response.success) null else response.body().firstOrNull()
}

/** The household's details; `null` when the request fails. */
suspend fun loadHousehold(client: HttpClient, baseUrl: String, accessToken: String, householdId: String): HouseholdRead? = attempt {
    val api = HouseholdsApi(baseUrl, client).also { it.setBearerToken(accessToken) }
    val response = api.getHousehold(householdId)
    if (!response.success) null else response.body()
}

package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.CookingApi
import fr.brinelia.api.models.HouseholdStatsRead
import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.NutritionDayRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.math.roundToInt
import kotlin.math.roundToLong

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/** Localised label for a period chip. */
fun StatsPeriod.label(s: Strings = FrStrings): String = when (this) {
    StatsPeriod.WEEK -> s.profile.period7Days
    StatsPeriod.MONTH -> s.profile.period30Days
    StatsPeriod.QUARTER -> s.profile.period3Months
    StatsPeriod.YEAR -> s.profile.period1Year
}

private fun monthName(strings: Strings, date: LocalDate): String =
    strings.months[date.month.ordinal]

/** Date range label; a shared month or year is written only once, at the end. */
fun periodLabel(start: LocalDate, end: LocalDate, s: Strings = FrStrings): String = when {
    // Year is tested before month so the month comparison only runs within one year.
    start.year != end.year ->
        "${start.day} ${monthName(s, start)} ${start.year} – ${end.day} ${monthName(s, end)} ${end.year}"
    start.month != end.month ->
        "${start.day} ${monthName(s, start)} – ${end.day} ${monthName(s, end)} ${end.year}"
    else ->
        "${start.day} – ${end.day} ${monthName(s, end)} ${end.year}"
}

/** Mean of the non-null values, or null when there are none. */
fun averageOf(days: List<NutritionDayRead>, value: (NutritionDayRead) -> Double?): Double? {
    val samples = days.mapNotNull(value)
    return if (samples.isEmpty()) null else samples.sum() / samples.size
}

/** Average kcal, rounded and grouped by thousands. */
fun kcalPerDay(average: Double, s: Strings = FrStrings): String =
    thousands(average.roundToLong(), s)

/** Average calorie target line, or null when no calorie target is set. */
fun targetLine(d: MemberNutritionDailyRead, s: Strings = FrStrings): String? =
    d.calorieTarget?.let { s.profile.calorieTargetAverage(thousands(it.toLong(), s)) }

/**
 * Calorie share of (protein, carbs, fat) — each macro's kcal over the total,
 * rounded to 100, largest-remainder style so protein + carbs + fat = 100 —
 * or null when any macro is missing or the total is not positive.
 */
fun macroSplit(protein: Double?, carbs: Double?, fat: Double?): Triple<Int, Int, Int>? {
    if (protein == null || carbs == null || fat == null) return null
    // Calorie factors per gram are 4 for protein and carbs and 9 for fat. With 30 g protein, 50 g
    // carbs and 10 g fat that gives 120, 200 and 90 kcal, 410 in all.
    val kcal = listOf(protein * 4, carbs * 4, fat * 9)
    val total = kcal.sum()
    if (total <= 0) return null
    val percent = kcal.map { it * 100 / total }
    val rounded = percent.map { kotlin.math.floor(it).toInt() }.toMutableList()
    val byRemainder = percent.indices.sortedByDescending { percent[it] - rounded[it] }
    // Flooring three shares loses under 3 points, so 0 to 2 points are handed out, largest
    // remainder first. For 29.27, 48.78 and 21.95 the floors are 29, 48 and 21 (98), so fat and
    // carbs each gain one: 29, 49, 22. On equal remainders the stable sort favours the earlier
    // macro.
    for (i in 0 until (100 - rounded.sum())) rounded[byRemainder[i]]++
    return Triple(rounded[0], rounded[1], rounded[2])
}

/** Days on target over days logged; on-target days count as 0 when unset. */
fun onTargetCount(d: MemberNutritionDailyRead, s: Strings = FrStrings): String =
    s.profile.loggedDaysCount(d.onTargetDays ?: 0, d.loggedDays)

/** Share of logged days on target, or a notice when no day was logged or no calorie target set. */
fun onTargetSentence(d: MemberNutritionDailyRead, s: Strings = FrStrings): String = when {
    // Zero logged days takes precedence over a missing target and avoids dividing by zero.
    d.loggedDays == 0 -> s.profile.noLoggedDay
    d.onTargetDays == null -> s.profile.noCalorieTarget
    else -> s.profile.onTargetShare(((d.onTargetDays ?: 0) * 100.0 / d.loggedDays).roundToInt())
}

/** Cooked over planned. */
fun mealsCount(cooked: Int, planned: Int): String = "$cooked / $planned"

/** Cooked share of the planned meals. */
fun mealsSentence(cooked: Int, planned: Int, s: Strings = FrStrings): String = when {
    // Guards the division when nothing was planned.
    planned == 0 -> s.profile.noPlannedMeals
    else -> s.profile.planFollowed((cooked * 100.0 / planned).roundToInt())
}

/** Mean cooked meals per week over the window, to one decimal. */
fun perWeek(cooked: Int, days: Int, s: Strings = FrStrings): String {
    // Rounds to tenths once, then splits into whole and decimal digit. 10 cooked over 30 days is
    // 2.33 per week, giving tenths 23 and "2" plus separator plus "3". 14 over 7 gives 140 and
    // prints "14".
    val tenths = (cooked * 7.0 / days * 10.0).roundToLong()
    val whole = tenths / 10
    val frac = tenths % 10
    return if (frac == 0L) "$whole" else "$whole${s.decimalSeparator}$frac"
}

/**
 * Week rows (Mon..Sun) covering [start, end]; days outside the range are null
 * (rendered empty).
 */
fun periodGrid(start: LocalDate, end: LocalDate): List<List<LocalDate?>> {
    // isoDayNumber is 1 for Monday, so this steps back to the Monday on or before start; a
    // Wednesday goes back two days.
    val monday = start.minus(DatePeriod(days = start.dayOfWeek.isoDayNumber - 1))
    val rows = mutableListOf<List<LocalDate?>>()
    var week = monday
    // Rows continue until one starts after end, so end's week is always included; an end before
    // start yields no rows.
    while (week <= end) {
        rows += (0 until 7).map { i ->
            val day = week.plus(DatePeriod(days = i))
            if (day in start..end) day else null
        }
        week = week.plus(DatePeriod(days = 7))
    }
    return rows
}

/** The calendar matters only for month views and below. */
fun showsCalendar(period: StatsPeriod): Boolean = period.days <= 30

/** Active days over the window's days. */
fun activeSentence(active: Int, days: Int, s: Strings = FrStrings): String =
    s.profile.activeDays(active, days)

// -- Fetching --------------------------------------------------------------

/** Runs [block], turning any failure except cancellation into null. */
private suspend fun <T> attempt(block: suspend () -> T): T? =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

/** null on failure, Yes on 402, No with the data otherwise. */
suspend fun loadDailyNutrition(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    memberId: String,
    days: Int,
): Locked<MemberNutritionDailyRead>? = attempt {
    val api = CookingApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val response = api.memberNutritionDaily(memberId, days)
    if (!response.success) {
        if (response.status == 402) Locked.Yes else null
    } else {
        Locked.No(response.body())
    }
}

/** Days with something cooked, or null when the call fails. */
suspend fun loadActiveDays(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    days: Int,
): Set<LocalDate>? = attempt {
    val api = CookingApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val response = api.householdActiveDays(householdId, days)
    // Duplicate cooked days collapse into one entry.
    if (!response.success) null
    else response.body().cookedDays.toSet()
}

/** Household stats over the window, or null when the call fails. */
suspend fun loadHouseholdStats(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    days: Int,
): HouseholdStatsRead? = attempt {
    val api = CookingApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val response = api.householdStats(householdId, days)
    if (!response.success) null else response.body()
}

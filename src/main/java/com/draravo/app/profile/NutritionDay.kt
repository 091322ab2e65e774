package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.dayTitle

import fr.brinelia.api.apis.CookingApi
import fr.brinelia.api.models.JournalMealType
import fr.brinelia.api.models.MemberNutritionDayRead
import fr.brinelia.api.models.MemberNutritionRead
import fr.brinelia.api.models.MicronutrientsRead
import fr.brinelia.api.models.NutritionEntryRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.math.roundToLong

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

/**
 * Today and yesterday get their own words; any other day is spelled out from its weekday, day
 * number and month.
 */
fun dayTitle(day: LocalDate, today: LocalDate, s: Strings = FrStrings): String = when (day) {
    today -> s.today
    today.minus(DatePeriod(days = 1)) -> s.profile.yesterday
    else -> {
        // Both ordinals are zero-based, so Monday and January map to index 0 in their lists.
        val base = "${s.dayTitle(day.dayOfWeek.ordinal, day.day)} ${s.months[day.month.ordinal]}"
        // The year appears only for days outside the current year.
        if (day.year == today.year) base else "$base ${day.year}"
    }
}

/** Nothing beyond today. */
fun canGoNext(day: LocalDate, today: LocalDate): Boolean = day < today

/**
 * A null type, or any type not listed, falls back to the generic meal label.
 */
fun mealLabel(type: JournalMealType?, s: Strings = FrStrings): String = when (type) {
    JournalMealType.breakfast -> s.profile.mealBreakfast
    JournalMealType.lunch -> s.profile.mealLunch
    JournalMealType.snack -> s.profile.mealSnack
    JournalMealType.dinner -> s.profile.mealDinner
    else -> s.profile.meal
}

fun entryTitle(entry: NutritionEntryRead, s: Strings = FrStrings): String =
    entry.recipeTitle ?: s.profile.loggedMeal

/** "kcal" after the number. An entry with no calories falls back to an em dash rather than
 *  inventing a zero. */
fun entryKcal(entry: NutritionEntryRead, s: Strings = FrStrings): String =
    entry.calories?.let { "${thousands(it.roundToLong(), s)} kcal" } ?: "—"

/** g after the number; a null macro is skipped rather than printed as 0 g, and an entry with no
 *  macros at all shows nothing. */
fun entryMacros(entry: NutritionEntryRead, s: Strings = FrStrings): String =
    listOf(
        s.profile.proteinShort to entry.proteinG,
        s.profile.carbsShort to entry.carbsG,
        s.profile.fatShort to entry.fatG,
    ).mapNotNull { (label, grams) -> grams?.let { "$label ${it.roundToLong()} g" } }
        .joinToString(" · ")

/** How much of the day's calorie target is left. Null without a target or without calories. */
fun remainingLine(day: MemberNutritionDayRead, s: Strings = FrStrings): String? {
    val target = day.calorieTarget ?: return null
    val eaten = day.calories ?: return null
    // Rounds before comparing, so 2000 − 1999.6 gives 0 and reads as target reached, while 2000 −
    // 1850.4 gives 150 left.
    val left = (target - eaten).roundToLong()
    return if (left > 0) s.profile.kcalLeftToday(thousands(left, s))
    else s.profile.todayTargetReached
}

/** The day's totals and targets as a one-day [MemberNutritionRead], without the per-meal rows
 *  and with empty micronutrients. */
fun daySummary(day: MemberNutritionDayRead): MemberNutritionRead = MemberNutritionRead(
    avgCalories = day.calories,
    calorieTarget = day.calorieTarget,
    avgCarbsG = day.carbsG,
    carbsTargetG = day.carbsTargetG,
    avgFatG = day.fatG,
    fatTargetG = day.fatTargetG,
    avgFiberG = day.fiberG,
    avgProteinG = day.proteinG,
    proteinTargetG = day.proteinTargetG,
    daysLogged = if (day.propertyEntries.isEmpty()) 0 else 1,
    memberId = day.memberId,
    micronutrients = MicronutrientsRead(),
    periodEnd = day.date,
    periodStart = day.date,
)

/** [Locked.Yes] on 402, null on any other failure. */
suspend fun loadNutritionDay(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    memberId: String,
    day: LocalDate?,
): Locked<MemberNutritionDayRead>? = try {
    val api = CookingApi(baseUrl, client).apply { setBearerToken(accessToken) }
    val r = api.memberNutritionDay(memberId, day)
    when {
        r.success -> Locked.No(r.body())
        // 402 is read as locked content and not as a failure.
        r.status == 402 -> Locked.Yes
        else -> null
    }
} catch (c: CancellationException) { throw c } catch (_: Exception) {
    // Any other exception counts as a plain failure; cancellation is rethrown above so the calling
    // coroutine still stops.
    null
}

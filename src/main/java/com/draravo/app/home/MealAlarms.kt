package com.draravo.app.home

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.MealKey
import com.draravo.app.onboarding.MealTimeSlot
import com.draravo.app.onboarding.clockLabel
import com.draravo.app.onboarding.defaultStart

import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.models.NextWeekRead
import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/** Lead before dinner for the next-week prompts — 2 hours. */
private const val NEXT_WEEK_LEAD_MINUTES = 120

/**
 * Expand a week board into per-meal start alarms. Pure.
 * Meals in the past relative to [now], already cooked, or slots with no
 * meal are skipped (no stale or doomed alarms).
 */
fun mealAlarms(
    board: WeekBoardRead,
    times: Map<MealKey, Int>,
    reminderMinutes: Int,
    now: LocalDateTime,
    s: Strings = FrStrings,
): List<MealAlarm> =
    (board.slots + (board.lunchSlots ?: emptyList()))
        .mapNotNull { slot ->
            val meal = slot.meal ?: return@mapNotNull null
            if (meal.isCooked == true) return@mapNotNull null
            val mealSlot =
                if (slot.mealSlot == fr.brinelia.api.models.MealSlot.lunch) {
                    MealTimeSlot.LUNCH
                } else {
                    MealTimeSlot.DINNER
                }
            val start = times[MealKey(slot.date.dayOfWeek, mealSlot)] ?: defaultStart(mealSlot)
            // Start is minutes since midnight, so 1170 becomes 19:30. It must lie in 0..1439, or
            // LocalTime rejects it.
            val mealTime = LocalDateTime(slot.date, LocalTime(start / 60, start % 60))
            // For example, 19:30 with a 30-minute lead fires at 19:00. A lead past midnight moves
            // the alarm to the previous date.
            val fireAt = mealTime.minusMinutes(reminderMinutes)
            // An alarm due exactly at now is dropped too, as is one whose lead pushes it into the
            // past.
            if (fireAt <= now) return@mapNotNull null
            val name = name(s, meal.titleFr, meal.titleEn)
            MealAlarm(
                id = "meal-${meal.mealPlanRecipeId}",
                at = fireAt,
                title = if (reminderMinutes == 0) s.home.alarmNow(name) else s.home.alarmSoon(reminderMinutes, name),
                body = s.home.alarmBody(clockLabel(start)),
                recipeId = meal.recipeId,
                mealPlanRecipeId = meal.mealPlanRecipeId,
            )
        }.sortedBy { it.at }

/** Shifts a wall-clock time back by [minutes], computed in UTC so no zone rules apply. */
private fun LocalDateTime.minusMinutes(minutes: Int): LocalDateTime =
    toInstant(TimeZone.UTC).plus(-minutes, DateTimeUnit.MINUTE).toLocalDateTime(TimeZone.UTC)

/**
 * Nudges to act on the upcoming week, two days and one day before the
 * board's last planned meal — but only when the *next* week has not
 * already been generated. Each prompt fires shortly before that day's
 * dinner, mirroring [mealAlarms]'s cooking alarms.
 */
fun nextWeekReminders(
    board: WeekBoardRead,
    times: Map<MealKey, Int>,
    generated: Boolean,
    now: LocalDateTime,
    s: Strings = FrStrings,
): List<MealAlarm> {
    if (generated) return emptyList()
    val all = board.slots + (board.lunchSlots ?: emptyList())
    // Only days that hold a meal count here, so a board with no meals yields no prompts.
    val lastDay = all.filter { it.meal != null }.maxOfOrNull { it.date } ?: return emptyList()

    fun alarmAt(daysBefore: Int): LocalDateTime = nextWeekAlarmTime(lastDay, times, daysBefore)

    // The -1/-2 suffixes keep the two prompts of one plan distinct, and prompts already past are
    // dropped.
    return listOfNotNull(
        MealAlarm(
            id = "meal-nextweek-${board.mealPlanId}-1",
            at = alarmAt(2),
            title = s.home.nextWeekSoonTitle,
            body = s.home.nextWeekSoonBody,
            recipeId = "",
            mealPlanRecipeId = "",
            nextWeek = true,
        ),
        MealAlarm(
            id = "meal-nextweek-${board.mealPlanId}-2",
            at = alarmAt(1),
            title = s.home.nextWeekLastTitle,
            body = s.home.nextWeekLastBody,
            recipeId = "",
            mealPlanRecipeId = "",
            nextWeek = true,
        ),
    ).filter { it.at > now }
}

private fun nextWeekAlarmTime(
    lastDay: kotlinx.datetime.LocalDate,
    times: Map<MealKey, Int>,
    daysBefore: Int,
): LocalDateTime {
    // For example, a Sunday last day with daysBefore 2 gives Friday, and that weekday's own dinner
    // time is used.
    val day = lastDay.minus(kotlinx.datetime.DatePeriod(days = daysBefore))
    val dinner = times[MealKey(day.dayOfWeek, MealTimeSlot.DINNER)] ?: defaultStart(MealTimeSlot.DINNER)
    // With a 19:30 dinner, the prompt fires at 17:30.
    return LocalDateTime(day, LocalTime(dinner / 60, dinner % 60))
        .minusMinutes(NEXT_WEEK_LEAD_MINUTES)
}

/** True when the next plan's earliest start lies beyond the day after this board's last day. */
fun nextWeekGenerated(
    board: WeekBoardRead,
    next: NextWeekRead,
): Boolean {
    // Unlike in nextWeekReminders, empty slots count toward the last day here.
    val lastDay = (board.slots + (board.lunchSlots ?: emptyList())).maxOfOrNull { it.date } ?: return false
    // The comparison is strict, so with a last day on the 7th, an earliest start on the 8th gives
    // false and the 9th gives true.
    return next.earliestStart > lastDay.plus(kotlinx.datetime.DatePeriod(days = 1))
}

/** The next-week preflight read for [householdId]; null on an unsuccessful response or any error. */
suspend fun loadNextWeek(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): NextWeekRead? =
    try {
        val api = HouseholdsApi(baseUrl, client)
        api.setBearerToken(accessToken)
        val r = api.getNextWeek(householdId)
        if (r.success) r.body() else null
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being turned into a null
        // result.
        throw e
    } catch (e: Exception) {
        null
    }

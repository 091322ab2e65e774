package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.models.MealTime

import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Inclusive ranges: lunch 660..840 (11:00–14:00), dinner 1050..1320 (17:30–22:00).
 */
private val WINDOWS = mapOf(
    MealTimeSlot.LUNCH to 11 * 60..14 * 60,
    MealTimeSlot.DINNER to 17 * 60 + 30..22 * 60,
)

/** A sensible start-time for each meal, used until the person moves it. */
fun defaultStart(slot: MealTimeSlot): Int = when (slot) {
    // 750 and 1170 both land on a quarter-hour step of their window, so the default is among
    // startTimeChoices.
    MealTimeSlot.LUNCH -> 12 * 60 + 30
    MealTimeSlot.DINNER -> 19 * 60 + 30
}

/** Fixed times, the same every day, used when no times are asked. */
fun timesWithoutReminders() = MealTimesChoice(lunch = 12 * 60, dinner = 19 * 60, sameEveryDay = true)

/** The times a slot can be set to, quarter-hourly within the slot's window. */
fun startTimeChoices(slot: MealTimeSlot): List<Int> = WINDOWS.getValue(slot).step(15).toList()

/** Minutes after midnight as `HH:MM`, wrapped into a single day. */
fun clockLabel(minutes: Int): String {
    // The double modulo keeps negatives in range: -30 gives 1410 (23:30), and 1500 gives 60
    // (01:00).
    val m = ((minutes % 1440) + 1440) % 1440
    return (m / 60).toString().padStart(2, '0') + ":" + (m % 60).toString().padStart(2, '0')
}

/**
 * When the person will be at the hob: from [start] to the end of the longest cooking time the range
 * allows, or two hours followed by ` +` when the range has no ceiling.
 */
fun cookingWindowLabel(start: Int, range: CookRange): String {
    // With no ceiling, 120 minutes are used: start 1170 gives "19:30 – 21:30 +".
    val latest = start + (range.maxMinutes ?: 120)
    return clockLabel(start) + " – " + clockLabel(latest) + if (range.maxMinutes == null) " +" else ""
}

/** The slots that have at least one meal in the grid. */
fun slotsAsked(grid: MealsGrid): List<MealTimeSlot> =
    buildList {
        if (grid.lunches.isNotEmpty()) add(MealTimeSlot.LUNCH)
        if (grid.dinners.isNotEmpty()) add(MealTimeSlot.DINNER)
    }

/** The meal cells of the week of dates from [start], lunch before dinner on each date. */
fun calendarMeals(grid: MealsGrid, start: LocalDate): List<CalendarMeal> {
    // A slot missing from the grid yields null and is dropped, which keeps lunch before dinner.
    return datesOf(DayOfWeek.entries.toSet(), start).flatMap { date ->
        listOf(
            CalendarMeal(date, MealKey(date.dayOfWeek, MealTimeSlot.LUNCH)).takeIf { date.dayOfWeek in grid.lunches },
            CalendarMeal(date, MealKey(date.dayOfWeek, MealTimeSlot.DINNER))
                .takeIf { date.dayOfWeek in grid.dinners },
        ).filterNotNull()
    }
}

/** Weekday, day of month and month read as one header, e.g. `Lundi 8 Août`. */
fun calendarDayLabel(date: LocalDate, s: Strings = FrStrings): String =
    s.onboarding.calendarWeekdays[date.dayOfWeek.ordinal] + " " + date.day + " " +
        s.onboarding.calendarMonths[date.month.ordinal]

fun slotLabel(slot: MealTimeSlot, s: Strings = FrStrings): String = when (slot) {
    MealTimeSlot.LUNCH -> s.onboarding.lunchWord
    MealTimeSlot.DINNER -> s.onboarding.dinnerWord
}

/** One row per meal cell in the grid, with its weekday, slot and start time. */
fun mealTimesJson(grid: MealsGrid, choice: MealTimesChoice): JsonArray =
    buildJsonArray {
        // Rows come out Monday to Sunday, lunch before dinner, following declaration order.
        DayOfWeek.entries.forEach { day ->
            MealTimeSlot.entries.forEach { slot ->
                val asked = when (slot) {
                    MealTimeSlot.LUNCH -> day in grid.lunches
                    MealTimeSlot.DINNER -> day in grid.dinners
                }
                if (asked) {
                    add(
                        buildJsonObject {
                            // A lower-case name such as "monday", the form savedMealTimes matches
                            // on.
                            put("weekday", day.name.lowercase())
                            put("slot", slot.code)
                            // Written as HH:MM, the form savedMealTimes parses back.
                            put("start", clockLabel(choice.timeOf(MealKey(day, slot))))
                        },
                    )
                }
            }
        }
    }

/**
 * The saved times read back as minutes after midnight per cell. Rows with an unknown weekday or slot, or
 * a start that is not `HH:MM`, are skipped.
 */
fun savedMealTimes(times: List<MealTime>?): Map<MealKey, Int> =
    times.orEmpty().mapNotNull { row ->
        val day = DayOfWeek.entries.firstOrNull { it.name.lowercase() == row.weekday.value }
        val slot = MealTimeSlot.entries.firstOrNull { it.code == row.slot.value }
        // Non-numeric parts are dropped before the count of two is checked. For example, "07:45"
        // gives 465, while "7" is skipped.
        val minutes = row.start.split(":").mapNotNull { it.toIntOrNull() }
            .takeIf { it.size == 2 }?.let { (h, m) -> h * 60 + m }
        // If two rows name the same cell, toMap keeps the later one.
        if (day == null || slot == null || minutes == null) null else MealKey(day, slot) to minutes
    }.toMap()

/** The most frequent start of a slot, or its default where nothing was saved at all. */
private fun commonStart(saved: Map<MealKey, Int>, slot: MealTimeSlot): Int =
    saved.filterKeys { it.slot == slot }.values
        .groupingBy { it }.eachCount().maxByOrNull { it.value }?.key
        ?: defaultStart(slot)

/**
 * The choice to open the screen with, given what is saved.
 *
 * If any cell starts at a different time than its slot's most common time, the screen comes back asking
 * per day, with the saved times kept. Otherwise (including when nothing is saved) it opens on one shared
 * time.
 */
fun choiceFromSaved(saved: Map<MealKey, Int>): MealTimesChoice {
    // On a tied count, the value met first in saved is taken.
    val lunch = commonStart(saved, MealTimeSlot.LUNCH)
    val dinner = commonStart(saved, MealTimeSlot.DINNER)
    // all is true on an empty map, so nothing saved opens on the shared defaults.
    val uniform = saved.all { (key, minutes) ->
        minutes == if (key.slot == MealTimeSlot.LUNCH) lunch else dinner
    }
    // A uniform result drops perDay, because every cell would equal its common start anyway.
    return MealTimesChoice(lunch, dinner, sameEveryDay = uniform, perDay = if (uniform) emptyMap() else saved)
}

/** The varying-times text, or each asked slot with its common start time. */
fun mealTimesSummary(grid: MealsGrid, choice: MealTimesChoice, s: Strings = FrStrings): String =
    if (choice.sameEveryDay == false) {
        s.onboarding.timesVary
    } else {
        slotsAsked(grid).joinToString(" · ") { slot -> slotLabel(slot, s) + " " + clockLabel(choice.start(slot)) }
    }

/** A `meal_times` object holding the given time of every cell in the grid. */
fun mealTimesPatch(grid: MealsGrid, times: Map<MealKey, Int>): JsonObject = buildJsonObject {
    // With sameEveryDay false, timeOf reads times. Cells absent from it fall back to the default
    // starts.
    put("meal_times", mealTimesJson(grid, MealTimesChoice(perDay = times, sameEveryDay = false)))
}

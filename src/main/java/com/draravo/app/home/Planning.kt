package com.draravo.app.home

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.MealKey
import com.draravo.app.onboarding.clockLabel

import fr.brinelia.api.models.DaySlotRead
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.WeekBoardRead

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/** File name the calendar sync is stored under. */
const val CALENDAR_SYNC_FILE = "calendar-sync.txt"

/** Marker appended to every note we write, so later syncs can tell ours apart. */
const val MADELEINE_EVENT_SIGNATURE = "— Madeleine de Goût"

/**
 * The days of the week board in date order, each with its lunch (when the
 * board has one with a meal) and its dinner.
 */
fun planningDays(board: WeekBoardRead, times: Map<MealKey, Int>, today: LocalDate, s: Strings = FrStrings): List<PlanningDay> {
    // Lunch slots without a meal are dropped, so such days show dinner only; a null list counts as
    // no lunches.
    val lunchesByDate = (board.lunchSlots ?: emptyList())
        .filter { it.meal != null }
        .associateBy { it.date }
    // Dinner slots decide which days exist, so a lunch dated outside them never appears here.
    return board.slots.sortedBy { it.date }.map { slot ->
        val meals = listOfNotNull(
            lunchesByDate[slot.date]?.let { it to MealSlot.lunch },
            slot to MealSlot.dinner,
        ).map { (daySlot, mealSlot) ->
            val meal = daySlot.meal
            PlanningMeal(
                mealSlot,
                clockLabel(homeMealTime(daySlot.date, mealSlot, times)),
                meal?.let { name(s, it.titleFr, it.titleEn) },
                meal?.isCooked == true,
            )
        }
        PlanningDay(slot.date, dinnerDayLabel(slot.date, today, s), slot.date == today, meals)
    }
}

/**
 * Is this event one of ours (from a previous sync)? We tag it either with our
 * own `madeleine://` link or with the signature.
 */
fun isMadeleineEvent(description: String?, link: String?): Boolean =
    link?.startsWith("madeleine://") == true ||
        description?.trimEnd()?.endsWith(MADELEINE_EVENT_SIGNATURE) == true

/**
 * Which of last sync's tagged event ids to clear: those dated today or later,
 * and those without a readable date.
 */
fun eventIdsToClear(tagged: List<String>, today: LocalDate): List<String> =
    tagged.mapNotNull { entry ->
        val id = entry.substringBefore('@')
        // Entries look like "id@date"; with no '@' the date is empty, so the entry is cleared.
        val date = entry.substringAfter('@', "").ifEmpty { null }
            ?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        // Entries without a readable date are always cleared.
        if (date == null || date >= today) id else null
    }

/** The tags of last sync whose ids are not cleared, kept with their dates. */
fun eventIdsKept(tagged: List<String>, today: LocalDate): List<String> {
    // Kept is matched by id, so if one entry for an id is cleared, every entry with that id is
    // dropped.
    val cleared = eventIdsToClear(tagged, today).toSet()
    return tagged.filter { it.substringBefore('@') !in cleared }
}

/**
 * Stamp each event id with its event's start date, pairing ids and events by
 * position and dropping blank ids.
 */
fun tagEventIds(ids: List<String>, events: List<CalendarEvent>): List<String> =
    ids.zip(events)
        .filter { it.first.isNotBlank() }
        .map { (id, event) -> "$id@${event.start.date}" }

/** Serialize a sync — line 1 the id, line 2 the name, then the event ids. */
fun calendarSyncText(sync: CalendarSync): String =
    (listOf(sync.calendarId, sync.calendarName.replace('\n', ' ')) + sync.eventIds)
        .joinToString("\n")

fun calendarSyncFromText(text: String?): CalendarSync? {
    val lines = text?.lines() ?: return null
    if (lines.size < 2 || lines[0].isBlank()) return null
    return CalendarSync(
        calendarId = lines[0],
        calendarName = lines[1],
        eventIds = lines.drop(2).filter { it.isNotBlank() },
    )
}

/** Event length in minutes when the meal has no total time. */
private const val DEFAULT_EVENT_MINUTES = 60

/**
 * The meals worth mirroring into the calendar — the same meals the week
 * board shows, hours and all, for every day from today on.
 */
fun calendarEvents(board: WeekBoardRead, times: Map<MealKey, Int>, today: LocalDate, s: Strings = FrStrings): List<CalendarEvent> {
    // Unlike planningDays, a lunch is kept even on a date with no dinner slot.
    val lunches = (board.lunchSlots ?: emptyList()).map { it to MealSlot.lunch }
    val dinners = board.slots.map { it to MealSlot.dinner }
    return (lunches + dinners)
        .filter { (slot, _) -> slot.meal != null && slot.date >= today }
        .mapNotNull { (slot, mealSlot) ->
            val meal = slot.meal ?: return@mapNotNull null
            val minutes = homeMealTime(slot.date, mealSlot, times)
            // Minutes since midnight, e.g. 1170 gives 19:30. Values outside 0..1439 make LocalTime
            // throw.
            val start = LocalDateTime(slot.date, LocalTime(hour = minutes / 60, minute = minutes % 60))
            // A zero or negative total time falls back to the default, like a missing one.
            val duration = meal.totalTimeMinutes?.takeIf { it > 0 } ?: DEFAULT_EVENT_MINUTES
            // UTC keeps this as plain clock arithmetic: 19:30 plus 45 gives 20:15, and going past
            // midnight moves to the next date.
            val end = start.toInstant(TimeZone.UTC)
                .plus(duration, DateTimeUnit.MINUTE)
                .toLocalDateTime(TimeZone.UTC)
            CalendarEvent(
                key = "madeleine-${meal.mealPlanRecipeId}",
                title = "${if (mealSlot == MealSlot.lunch) s.home.lunch else s.home.dinner} · ${name(s, meal.titleFr, meal.titleEn)}",
                start = start,
                end = end,
                description = s.profile.planningEventNote(meal.totalTimeMinutes, slot.servings),
                link = mealLink(meal.mealPlanRecipeId, slot.date),
            )
        }
        .sortedBy { it.start }
}

/** Deep link to a meal for a calendar event, carrying the meal's date. */
fun mealLink(mealPlanRecipeId: String, date: LocalDate): String =
    "madeleine://meal/$mealPlanRecipeId?date=$date"

/**
 * The dish — and, when present, its date — carried by a deep link, or null
 * if it isn't one.
 */
fun parseMealLink(link: String?): MealLink? {
    val trimmed = link?.trim() ?: return null
    // removePrefix returns the string unchanged when the prefix is absent, so equality means it is
    // not a meal link.
    val rest = trimmed.removePrefix("madeleine://meal/").takeIf { it != trimmed } ?: return null
    val id = rest.substringBefore('?').substringBefore('/')
    if (id.isBlank()) return null
    // A missing or unparsable date leaves the date null and still returns the link.
    val date = rest.substringAfter('?', "").split('&')
        .firstOrNull { it.startsWith("date=") }
        ?.removePrefix("date=")
        ?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    return MealLink(mealPlanRecipeId = id, date = date)
}

/*
 * Three wrappers around PhoneCalendar.replace, each narrowing the previously written event ids
 * through eventIdsToClear for one day before handing them, the new events and that day to the
 * calendar. The result of replace is returned unchanged, and runCalendarSync treats null as
 * failure.
 */
package com.draravo.app

import com.draravo.app.home.CalendarEvent
import com.draravo.app.home.CalendarSync
import com.draravo.app.home.eventIdsToClear
import com.draravo.app.ui.PhoneCalendar
import com.draravo.app.ui.PhoneCalendarInfo
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

fun replaceCalendarEvents(phoneCalendar: PhoneCalendar, sync: CalendarSync, today: LocalDate): List<String>? =
        // Clears the synced events without adding any new ones.
        phoneCalendar.replace(
                sync.calendarId,
                eventIdsToClear(sync.eventIds, today),
                emptyList(),
                today,
        )

/**
 * Takes a date-time but uses only its date part, both for filtering the old ids and for the
 * replace call.
 */
internal fun replaceCalendarEvents(
    phoneCalendar: PhoneCalendar,
    sync: CalendarSync,
    now: LocalDateTime,
    events: List<CalendarEvent>,
): List<String>? =
    phoneCalendar.replace(sync.calendarId, eventIdsToClear(sync.eventIds, now.date), events, now.date)

/** Replace the app's previous events in the chosen calendar with [events]; returns the written ids. */
internal suspend fun replaceCalendarEvents(
    phoneCalendar: PhoneCalendar,
    calendar: PhoneCalendarInfo,
    previousIds: List<String>,
    today: LocalDate,
    events: List<CalendarEvent>,
): List<String>? =
    phoneCalendar.replace(calendar.id, eventIdsToClear(previousIds, today), events, today)

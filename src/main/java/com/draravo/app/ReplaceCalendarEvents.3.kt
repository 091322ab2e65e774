package com.draravo.app

import com.draravo.app.home.CalendarEvent
import com.draravo.app.home.eventIdsToClear
import com.draravo.app.ui.PhoneCalendar
import com.draravo.app.ui.PhoneCalendarInfo

import kotlinx.datetime.LocalDate

/** Replace the app's previous events in the chosen calendar with [events]; returns the written ids. */
private suspend fun replaceCalendarEvents(
    phoneCalendar: PhoneCalendar,
    calendar: PhoneCalendarInfo,
    previousIds: List<String>,
    today: LocalDate,
    events: List<CalendarEvent>,
): List<String> =
    phoneCalendar.replace(calendar.id, eventIdsToClear(previousIds, today), events, today)

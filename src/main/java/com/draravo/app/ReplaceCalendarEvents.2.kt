package com.draravo.app

import com.draravo.app.home.CalendarEvent
import com.draravo.app.home.CalendarSync
import com.draravo.app.home.eventIdsToClear
import com.draravo.app.ui.PhoneCalendar
import kotlinx.datetime.LocalDateTime

/**
 * Only the date of now is used, both to pick stored ids to clear and for the replacement.
 */
private fun replaceCalendarEvents(
    phoneCalendar: PhoneCalendar,
    sync: CalendarSync,
    now: LocalDateTime,
    events: List<CalendarEvent>,
): List<String> =
    phoneCalendar.replace(sync.calendarId, eventIdsToClear(sync.eventIds, now.date), events, now.date)

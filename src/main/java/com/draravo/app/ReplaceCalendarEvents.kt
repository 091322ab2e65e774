package com.draravo.app

import com.draravo.app.home.CalendarSync
import com.draravo.app.home.eventIdsToClear
import com.draravo.app.ui.PhoneCalendar
import kotlinx.datetime.LocalDate

/**
 * Only the ids that eventIdsToClear picks for today are removed; runCalendarSync treats null as a
 * failed change.
 */
fun replaceCalendarEvents(phoneCalendar: PhoneCalendar, sync: CalendarSync, today: LocalDate): List<String>? =
        // Clears the synced events without adding any new ones.
        phoneCalendar.replace(
                sync.calendarId,
                eventIdsToClear(sync.eventIds, today),
                emptyList(),
                today,
        )

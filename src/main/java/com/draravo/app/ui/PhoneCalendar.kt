package com.draravo.app.ui

import com.draravo.app.home.CalendarEvent
import kotlinx.datetime.LocalDate

/**
 * Mirrors the app's events into a calendar on the phone, one user-chosen
 * calendar at a time.
 *
 * Reconciling is wipe-and-reinsert scoped to our events: the ids written last
 * time plus every event recognised as ours from the given date on are removed
 * before the new ones are inserted.
 */
public interface PhoneCalendar {

    /** Whether writing is already possible without asking. */
    fun allowed(): Boolean

    /** Ask if needed; calls back with the answer. Always true once allowed. */
    fun ask(onResult: (Boolean) -> Unit)

    /** Visible calendars we can write to, sorted by name. Empty without access. */
    fun calendars(): List<PhoneCalendarInfo>

    /**
     * Replace our events with [events] in the calendar [calendarId]. The event
     * ids in [previous] and all of our events starting on or after [from] are
     * removed first. Returns the ids written (empty where an insert failed), or
     * null when access was refused or the arguments were rejected.
     */
    fun replace(
        calendarId: String,
        previous: List<String>,
        events: List<CalendarEvent>,
        from: LocalDate,
    ): List<String>?
}

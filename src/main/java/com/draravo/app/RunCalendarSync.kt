/*
 * Clears a calendar sync. The calendar change runs under a shared lock on the default dispatcher.
 * Afterwards the busy flag, the stored sync and a snackbar message are updated according to the
 * result.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.CALENDAR_SYNC_FILE
import com.draravo.app.home.CalendarSync
import com.draravo.app.i18n.Strings
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.PhoneCalendar
import com.draravo.app.ui.SilentMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate

// Removes the synced events from the phone calendar and forgets the sync.
internal suspend fun runCalendarSync(
    calendarLock: Mutex,
    snackbar: SilentMessages,
    strings: Strings,
    localStore: LocalStore,
    phoneCalendar: PhoneCalendar,
    sync: CalendarSync,
    today: LocalDate,
    calendarBusy: MutableState<Boolean>,
    calendarSync: MutableState<CalendarSync?>,
) {
    // Only the calendar change runs behind the lock.
    val ids = calendarLock.withLock {
        withContext(Dispatchers.Default) {
            replaceCalendarEvents(phoneCalendar = phoneCalendar, sync = sync, today = today)
        }
    }
    // Reset before the result is checked, so a failure also ends the busy state.
    calendarBusy.value = false
    // A null result from replace counts as failure, and the sync stays both in memory and on disk.
    if (ids == null) {
        snackbar.showSnackbar(strings.profile.calendarFailed)
        return
    }
    calendarSync.value = null
    // Overwrites the stored sync with an empty string rather than deleting the file.
    localStore.write(CALENDAR_SYNC_FILE, "")
    snackbar.showSnackbar(strings.profile.calendarRemoved)
}

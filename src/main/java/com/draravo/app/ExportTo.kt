package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.CALENDAR_SYNC_FILE
import com.draravo.app.home.CalendarSync
import com.draravo.app.home.calendarEvents
import com.draravo.app.home.calendarSyncText
import com.draravo.app.home.eventIdsKept
import com.draravo.app.home.tagEventIds
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MealKey
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.PhoneCalendar
import com.draravo.app.ui.PhoneCalendarInfo
import com.draravo.app.ui.SilentMessages
import com.draravo.app.usage.UsageLog
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate

/**
 * Writes the week's meals from [today] on into the calendar [picked] in the chooser, in place of the
 * app's earlier events, and keeps the sync (the calendar and its tagged event ids) in memory and on
 * disk, so Home's refresh keeps it up to date. The chooser closes at once; [calendarBusy] holds until
 * the calendar has answered.
 */
internal fun exportTo(
    board: WeekBoardRead,
    scope: CoroutineScope,
    calendarBusy: MutableState<Boolean>,
    today: LocalDate,
    strings: Strings,
    calendarLock: Mutex,
    snackbar: SilentMessages,
    usage: UsageLog,
    localStore: LocalStore,
    homeTimes: MutableState<Map<MealKey, Int>>,
    calendarSync: MutableState<CalendarSync?>,
    phoneCalendar: PhoneCalendar,
    calendarChoices: MutableState<List<PhoneCalendarInfo>>,
    picked: PhoneCalendarInfo,
) {
    calendarChoices.value = emptyList()
    calendarBusy.value = true
    scope.launch {
        val events = calendarEvents(board, homeTimes.value, today, strings)
        // Read, write and save run behind the lock, like Home's reconcile.
        val sync = calendarLock.withLock {
            val previous = calendarSync.value?.eventIds.orEmpty()
            val ids = withContext(Dispatchers.Default) {
                replaceCalendarEvents(phoneCalendar, picked, previous, today, events)
            } ?: return@withLock null
            CalendarSync(picked.id, picked.name, eventIdsKept(previous, today) + tagEventIds(ids, events)).also {
                calendarSync.value = it
                localStore.write(CALENDAR_SYNC_FILE, calendarSyncText(it))
            }
        }
        calendarBusy.value = false
        if (sync == null) {
            snackbar.showSnackbar(strings.profile.calendarFailed)
            return@launch
        }
        usage.action("calendar_export")
        snackbar.showSnackbar(strings.profile.calendarDone(events.size, picked.name))
    }
}

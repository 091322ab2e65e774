package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.CALENDAR_SYNC_FILE
import com.draravo.app.home.CalendarSync
import com.draravo.app.home.WeekHome
import com.draravo.app.home.calendarEvents
import com.draravo.app.home.calendarSyncText
import com.draravo.app.home.eventIdsKept
import com.draravo.app.home.loadNextBoard
import com.draravo.app.home.loadNextWeek
import com.draravo.app.home.mealAlarms
import com.draravo.app.home.nextWeekGenerated
import com.draravo.app.home.nextWeekReminders
import com.draravo.app.home.tagEventIds
import com.draravo.app.home.weekMissingMeal
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MealKey
import com.draravo.app.onboarding.DEFAULT_MEAL_REMINDER
import com.draravo.app.onboarding.savedMealTimes
import com.draravo.app.onboarding.loadRemindersOn
import com.draravo.app.onboarding.alarmsToSchedule
import com.draravo.app.profile.ProfileCalls
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.MealAlarmScheduler
import com.draravo.app.ui.PhoneCalendar
import fr.brinelia.api.models.WeekBoardRead
import io.ktor.client.HttpClient
import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Refreshes what Home shows from the server — the household's meal times, whether next week
 * is generated and next week's board — then reschedules the phone's meal reminders and
 * reconciles the phone calendar.
 *
 * The calendar read → write → save runs inside [calendarLock].
 */
internal suspend fun homeRefresh(
    profileCalls: ProfileCalls,           // the injected server seam this reads through
    freshToken: suspend () -> String?,    // a current bearer token — null when logged out
    strings: Strings,                     // texts for reminders and calendar events
    alarms: MealAlarmScheduler,           // phone meal-reminder alarms
    phoneCalendar: PhoneCalendar,         // platform calendar writes
    calendarLock: Mutex,                  // serialises calendar rounds
    weekHome: MutableState<WeekHome?>,    // the loaded Home board this reads
    homeTimes: MutableState<Map<MealKey, Int>>, // set to the household's meal times
    client: HttpClient,
    baseUrl: String,
    homeNextReady: MutableState<Boolean?>,
    homeNextBoard: MutableState<WeekBoardRead?>,
    homeNextMissing: MutableState<Boolean>,
    localStore: LocalStore,               // persists the calendar sync after each write
    calendarSync: MutableState<CalendarSync?>,
) {
    val wh = weekHome.value ?: return // nothing loaded yet — nothing to reconcile
    // Without a board, neither alarms nor the calendar are touched.
    val b = wh.board ?: return
    val card = profileCalls.household(b.householdId)
    // Falls back to the default when the account or its reminder minutes are null.
    val reminder = profileCalls.account()?.mealReminderMinutes ?: DEFAULT_MEAL_REMINDER.minutes
    val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    val times = savedMealTimes(card?.mealTimes)
    // Set before any token is fetched, so a null token doesn't stop the meal times from updating.
    homeTimes.value = times
    val token = freshToken()
    val generated = token?.let { t -> loadNextWeek(client, baseUrl, t, b.householdId)?.let { steps -> nextWeekGenerated(b, steps) } }
    // Only an explicit false counts as not generated. A missing token or an unanswered request
    // both leave generated null.
    val nextExists = generated != false // with no answer, treat it as generated
    homeNextReady.value = generated
    // Load next week's board only when it's generated.
    val nextServed = if (generated == true) {
        freshToken()?.let { t -> loadNextBoard(client, baseUrl, t, b) }
    } else {
        null
    }
    homeNextBoard.value = nextServed
    // With no board served, the missing-meal flag is false.
    homeNextMissing.value = nextServed?.let { weekMissingMeal(it) } == true
    // Replace the alarms only when alarmsToSchedule hands back a list.
    val remindersOn = freshToken()?.let { t -> loadRemindersOn(client, baseUrl, t) }
    val scheduled =
        mealAlarms(b, times, reminder, now, strings) + nextWeekReminders(b, times, nextExists, now, strings)
    alarmsToSchedule(remindersOn, scheduled)?.let { alarms.replaceAll(it) }
    // Reconcile the phone calendar too — nothing without its permission.
    if (!phoneCalendar.allowed()) return
    calendarLock.withLock {
        // A return here leaves homeRefresh, and withLock still releases calendarLock on the way
        // out. With no saved sync there is nothing to reconcile.
        val base = calendarSync.value ?: return
        // The same date drives both which events are built and which saved ids are kept.
        val today = now.date
        val during = calendarEvents(b, times, today, strings)
        // Calendar writes run on the Default dispatcher.
        val ids = withContext(Dispatchers.Default) {
            replaceCalendarEvents(phoneCalendar, base, now, during)
        } ?: return // no ids back — leave the saved sync untouched
        val kept = eventIdsKept(base.eventIds, today)
        // The saved ids that eventIdsKept keeps for this date are merged with the ids tagged for
        // the events just written.
        val updated = base.copy(eventIds = kept + tagEventIds(ids, during))
        calendarSync.value = updated
        localStore.write(CALENDAR_SYNC_FILE, calendarSyncText(updated))
    }
}

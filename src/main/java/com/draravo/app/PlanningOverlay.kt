package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.draravo.app.home.HomeState
import com.draravo.app.home.planningDays
import com.draravo.app.profile.CalendarChooserSheet
import com.draravo.app.profile.PlanningScreen
import com.draravo.app.session.todayHere
import com.draravo.app.ui.rememberPhoneCalendar
import kotlinx.coroutines.launch

/**
 * The week's planning while [AppState.openPlanning] is set (the profile's calendar row sets it): every
 * meal of Home's week (loaded here through Home's [loadWeekAndMember] when Home has not loaded it yet),
 * its export to a calendar of the phone chosen in [CalendarChooserSheet], and the removal of the
 * exported events.
 */
@Composable
internal fun PlanningOverlay(state: AppState) {
    if (!state.openPlanning.value) return
    val phoneCalendar = rememberPhoneCalendar()
    val today = todayHere()
    val board = state.weekHome.value?.board
    val home = state.home.value
    LaunchedEffect(home) {
        if (state.weekHome.value == null) {
            loadWeekAndMember(
                home as? HomeState.WeekPlanned, state.freshToken, state.pageCache, state.weekReload, state.client,
                state.baseUrl, state.weekHome, state.myMemberId,
            )
        }
    }
    PlanningScreen(
        // Null while the week still loads; empty when there is none.
        days = board?.let { planningDays(it, state.homeTimes.value, today, state.strings) }
            ?: if (home is HomeState.WeekPlanned || home is HomeState.Loading) null else emptyList(),
        syncedIn = state.calendarSync.value?.calendarName,
        busy = state.calendarBusy.value,
        onExport = {
            phoneCalendar.ask { allowed ->
                val calendars = if (allowed) phoneCalendar.calendars() else emptyList()
                when {
                    !allowed -> state.scope.launch { showCalendarDenied(state.messages, state.strings) }
                    calendars.isEmpty() -> state.scope.launch { showCalendarNone(state.messages, state.strings) }
                    else -> state.calendarChoices.value = calendars
                }
            }
        },
        onRemove = {
            state.calendarSync.value?.let { sync ->
                state.calendarBusy.value = true
                state.scope.launch {
                    runCalendarSync(
                        state.calendarLock, state.messages, state.strings, state.localStore, phoneCalendar, sync,
                        today, state.calendarBusy, state.calendarSync,
                    )
                }
            }
        },
        onBack = { state.openPlanning.value = false },
    )
    val choices = state.calendarChoices.value
    if (choices.isNotEmpty() && board != null) {
        CalendarChooserSheet(
            calendars = choices,
            onPick = ExportToCalendarChoice(
                board, state.scope, state.calendarBusy, today, state.strings, state.calendarLock, state.messages,
                state.usage, state.localStore, state.homeTimes, state.calendarSync, phoneCalendar, state.calendarChoices,
            ),
            onDismiss = { state.calendarChoices.value = emptyList() },
        )
    }
}

package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.HomeState

/**
 * Starts the regeneration of next week from a tapped alarm, guarded so it runs
 * once per alarm and only on a planned week.
 */
internal fun nextWeekAlarmEffect(
    alarmMeal: String?,
    startGenerate: () -> Unit,
    nextWeekAlarmHandled: MutableState<String?>,
    home: MutableState<HomeState>,
) {
    if (
        alarmMeal == "next-week" &&
        nextWeekAlarmHandled.value != alarmMeal &&
        home.value is HomeState.WeekPlanned
    ) {
        // Marked handled before starting, so a later call with the same alarm value does not
        // regenerate the week again.
        nextWeekAlarmHandled.value = alarmMeal
        startGenerate()
    }
}

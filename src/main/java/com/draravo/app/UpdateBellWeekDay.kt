/*
 * Recomputes bellWeekDay from the week home's board, the next-home flags and today's date in the
 * system time zone.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.WeekHome
import com.draravo.app.home.nextWeekBellDay
import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

internal fun updateBellWeekDay(
    weekHome: MutableState<WeekHome?>,
    homeNextReady: MutableState<Boolean?>,
    homeNextMissing: MutableState<Boolean>,
    bellWeekDay: MutableState<LocalDate?>,
) {
    val home = weekHome.value
    // Becomes null when no home is loaded or the home has no board, and nextWeekBellDay is skipped
    // then.
    bellWeekDay.value = home?.board?.let {
        nextWeekBellDay(it, homeNextReady.value, homeNextMissing.value, Clock.System.todayIn(TimeZone.currentSystemDefault()))
    }
}

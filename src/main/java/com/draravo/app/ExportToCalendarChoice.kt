/*
 * Wraps everything needed to export a week's board into an object that works as a plain
 * (PhoneCalendarInfo) -> Unit callback, so the calendar picker only has to supply the chosen
 * calendar. The MutableState, Mutex and scope fields are the caller's own references, so anything
 * exportTo changes in them shows up in the caller's state. The same instance can be invoked any
 * number of times.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.CalendarSync
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MealKey
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.PhoneCalendar
import com.draravo.app.ui.PhoneCalendarInfo
import com.draravo.app.ui.SilentMessages
import com.draravo.app.usage.UsageLog
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.LocalDate

/** One calendar chosen in the picker → export the week's board to it. */
internal class ExportToCalendarChoice(
    private val board: WeekBoardRead,
    private val scope: CoroutineScope,
    private val calendarBusy: MutableState<Boolean>,
    private val today: LocalDate,
    private val strings: Strings,
    private val calendarLock: Mutex,
    private val snackbar: SilentMessages,
    private val usage: UsageLog,
    private val localStore: LocalStore,
    private val homeTimes: MutableState<Map<MealKey, Int>>,
    private val calendarSync: MutableState<CalendarSync?>,
    private val phoneCalendar: PhoneCalendar,
    private val calendarChoices: MutableState<List<PhoneCalendarInfo>>
) : (PhoneCalendarInfo) -> Unit {
    override fun invoke(picked: PhoneCalendarInfo) {
        // Forwards every captured field unchanged, with picked last, in the exact parameter order
        // exportTo expects.
        exportTo(
            board,
            scope,
            calendarBusy,
            today,
            strings,
            calendarLock,
            snackbar,
            usage,
            localStore,
            homeTimes,
            calendarSync,
            phoneCalendar,
            calendarChoices,
            picked
        )
    }
}

package com.draravo.app.onboarding

import com.draravo.app.home.MealAlarm

import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.PlanRemindersPut

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

/**
 * Reminders switch: opt-in master toggle for the daily meal reminder alarms,
 * persisted server-side through the users API so the choice is per account.
 */

/**
 * Sends the opt-in choice to the server. Returns `true` only on a confirmed
 * success; any transport error or non-2xx yields `false` so callers can show
 * an inline retry. Cancellation is re-thrown.
 */
suspend fun sendRemindersOn(client: HttpClient, baseUrl: String, accessToken: String, on: Boolean): Boolean = try {
    val api = UsersApi(baseUrl = baseUrl, httpClient = client)
    api.setBearerToken(accessToken)
    api.putPlanReminders(PlanRemindersPut(enabled = on)).success
} catch (e: CancellationException) {
    // CancellationException is itself an Exception, so this catch must stay above the generic one.
    // Otherwise a cancelled coroutine would be swallowed and reported as false.
    throw e
} catch (_: Exception) {
    false
}

/**
 * Reads the persisted reminders opt-in. `null` when it cannot be read
 * (transport error, non-2xx). Cancellation is re-thrown.
 */
suspend fun loadRemindersOn(client: HttpClient, baseUrl: String, accessToken: String): Boolean? = try {
    val api = UsersApi(baseUrl = baseUrl, httpClient = client)
    api.setBearerToken(accessToken)
    val response = api.getPlanReminders()
    // body() is only read on a 2xx. Any other status maps to null without parsing a body.
    if (response.success) response.body().enabled else null
} catch (e: CancellationException) {
    throw e
} catch (_: Exception) {
    null
}

/**
 * Pure gate for the device alarms: all [alarms] once the server confirmed the
 * opt-in (`true`); none when it confirmed the opt-out (`false`); `null` while
 * the confirmation is pending or failed.
 */
fun alarmsToSchedule(on: Boolean?, alarms: List<MealAlarm>): List<MealAlarm>? = when (on) {
    // This stays distinct from emptyList() so an unknown state is never read as a confirmed
    // opt-out.
    null -> null
    false -> emptyList()
    true -> alarms
}

/**
 * Which meal-reminder radio renders checked.
 *   - [on] == false → only the "none" row (null [row]) is checked.
 *   - otherwise the radio tracks [chosen]; a null [chosen] reads as the default.
 */
fun reminderRowChecked(row: MealReminder?, chosen: MealReminder?, on: Boolean?): Boolean = if (on == false) {
    row == null
} else {
    // A null row is never checked here, even while on is still null.
    row != null && row === (chosen ?: DEFAULT_MEAL_REMINDER)
}

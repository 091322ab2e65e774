package com.draravo.app

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.ContentValues
import android.provider.CalendarContract
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.draravo.app.api.createHttpClient
import com.draravo.app.i18n.EnStrings
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.session.todayHere
import com.draravo.app.ui.MEAL_ALARM_EXTRA
import com.draravo.app.ui.MEAL_ALARM_NEXT_WEEK
import com.draravo.app.ui.MealAlarmReceiver
import fr.brinelia.api.apis.AuthApi
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.GeneratePlanRequest
import fr.brinelia.api.models.LoginRequest
import fr.brinelia.api.models.PlanRemindersPut
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home's week on the phone: its meal reminders and the calendar it was exported to. */
@RunWith(RobolectricTestRunner::class)
class WeekOnPhoneTest {
    @get:Rule
    val app = AppRun()

    private val email = "ann@example.org"

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** A new account with the reminders on and a validated week from today, made as the app's calls make it. */
    private fun weekFromToday() = runBlocking {
        app.createAccount(email)
        val client = createHttpClient()
        try {
            val token = AuthApi(app.stub.url, client).login(LoginRequest(email, AppRun.PASSWORD)).body().accessToken
            UsersApi(app.stub.url, client).apply { setBearerToken(token) }.putPlanReminders(PlanRemindersPut(true))
            val plans = MealPlansApi(app.stub.url, client).apply { setBearerToken(token) }
            val household = loadMyHousehold(client, app.stub.url, token)!!.householdId
            plans.validate(plans.createDraft(GeneratePlanRequest(household, weekStartDate = todayHere())).body().mealPlanId)
        } finally {
            client.close()
        }
    }

    @Test
    fun aMealAlarmsTapOpensItsRecipe() {
        weekFromToday()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.signIn(email)
        app.waitForText(EnStrings.home.seeMyWeek, 30_000)
        // Home's refresh arms a reminder for each meal to come; the next one fires.
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        app.compose.waitUntil(10_000) { alarms.scheduledAlarms.isNotEmpty() }
        val fired = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }
            .first { it.getStringExtra(MEAL_ALARM_EXTRA) != MEAL_ALARM_NEXT_WEEK }
        MealAlarmReceiver().onReceive(context, fired)
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val tap = shadowOf(posted.contentIntent).savedIntent
        app.compose.activityRule.scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, tap) }
        app.waitForText(EnStrings.recipes.ingredients)
    }

    @Test
    fun theWeekIsExportedToACalendarAndRemoved() {
        weekFromToday()
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // One of the phone's calendars, as its accounts make them.
        context.contentResolver.insert(
            CalendarContract.Calendars.CONTENT_URI,
            ContentValues().apply {
                put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Family")
                put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            },
        )
        app.signIn(email)
        // Straight to the planning page, before Home has shown the week: the page loads it itself.
        app.tap(EnStrings.home.tabProfile)
        // Its cards load above the calendar's row and push it down: the row is tapped once they have.
        app.waitForText(EnStrings.profile.progressPremium, 30_000)
        app.waitForText(EnStrings.profile.nutritionPremium)
        app.tap(EnStrings.profile.calendar)
        // The card's title and its button say the same.
        app.waitForText(EnStrings.profile.calendarExport)
        app.compose.onAllNodesWithText(EnStrings.profile.calendarExport).onLast().performClick()
        app.tap("Family")
        // Each meal of the week goes in with its link back to the app.
        app.compose.waitUntil(10_000) { links().isNotEmpty() }
        assertTrue(links().all { it.startsWith("madeleine://meal") })
        app.tap(EnStrings.profile.calendarRemove)
        // The events go, and with them the sync: the page offers the export again.
        app.compose.waitUntil(10_000) { links().isEmpty() && !app.shows(EnStrings.profile.calendarRemove) }
    }

    /** The links of the events in the phone's calendars. */
    private fun links(): List<String> =
        context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events.CUSTOM_APP_URI), null, null, null)!!
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
}

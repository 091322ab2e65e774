package com.draravo.app

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.draravo.app.home.mealLink
import com.draravo.app.i18n.EnStrings
import com.draravo.app.session.todayHere
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A madeleine://meal link (a calendar event's, or one tapped elsewhere) opened in the running app. */
@RunWith(RobolectricTestRunner::class)
class MealLinkTest {
    @get:Rule
    val app = AppRun()

    /** Hands [link] to the running MainActivity, as the phone does when a link is tapped. */
    private fun open(link: String) {
        app.compose.activityRule.scenario.onActivity {
            InstrumentationRegistry.getInstrumentation()
                .callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
        app.compose.waitForIdle()
    }

    @Test
    fun aMealLinkLeavesTheShoppingTabAndThePlanningForHome() {
        app.signUp()
        app.tap(EnStrings.home.tabGroceries)
        val shopping = EnStrings.shopping.tabRoute
        app.waitForText(shopping)
        // A link that names no meal is not followed.
        open("madeleine://meal/")
        assertTrue(app.shows(shopping))
        open(mealLink("a-planned-meal", todayHere()))
        app.compose.waitUntil(10_000) { !app.shows(shopping) }
        // The planning page, opened from the profile, closes too.
        app.tap(EnStrings.home.tabProfile)
        // Its cards load above the calendar's row and push it down: the row is tapped once they have.
        app.waitForText(EnStrings.profile.progressPremium)
        app.waitForText(EnStrings.profile.nutritionPremium)
        app.tap(EnStrings.profile.calendar)
        app.waitForText(EnStrings.profile.planningNoWeek)
        open(mealLink("a-planned-meal", todayHere()))
        app.compose.waitUntil(10_000) { !app.shows(EnStrings.profile.planningNoWeek) }
    }
}

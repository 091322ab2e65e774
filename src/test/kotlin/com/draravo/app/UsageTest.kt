package com.draravo.app

import androidx.lifecycle.Lifecycle
import com.draravo.app.i18n.EnStrings
import com.draravo.app.ui.USAGE_SHARING_FILE
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The usage log, sent when the app goes to the background, only while sharing is on. */
@RunWith(RobolectricTestRunner::class)
class UsageTest {
    @get:Rule
    val app = AppRun()

    /**
     * Puts the app in the background and back; the events the stand-in holds once new ones came, or
     * after [ms] without any.
     */
    private fun eventsAfterLeaving(ms: Long): Int {
        val before = app.stub.world.events.size
        val scenario = app.compose.activityRule.scenario
        scenario.moveToState(Lifecycle.State.CREATED)
        val end = System.currentTimeMillis() + ms
        while (app.stub.world.events.size == before && System.currentTimeMillis() < end) {
            // The send runs on the composition's dispatcher, which the test rule runs when idling.
            app.compose.waitForIdle()
            Thread.sleep(50)
        }
        scenario.moveToState(Lifecycle.State.RESUMED)
        return app.stub.world.events.size
    }

    @Test
    fun usageIsSentOnlyWhileSharingIsOn() {
        app.signUp()
        val sent = eventsAfterLeaving(10_000)
        assertTrue(sent > 0)
        // Sharing off, as the settings keep it on the phone; the app starts again, still signed in.
        val scenario = app.compose.activityRule.scenario
        scenario.onActivity { File(it.filesDir, "offline/$USAGE_SHARING_FILE").writeText("false") }
        scenario.recreate()
        app.waitForText(EnStrings.home.tabRecipes)
        assertEquals(sent, eventsAfterLeaving(2_000))
    }
}

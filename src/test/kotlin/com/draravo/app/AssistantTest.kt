package com.draravo.app

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.draravo.app.i18n.EnStrings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The assistant's chat, opened from Home, through MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AssistantTest {
    @get:Rule
    val app = AppRun()

    private val t = EnStrings.assistant

    @Test
    fun aProposedPantryChangeIsAppliedAfterYes() {
        app.signUp()
        app.stub.world.households.keys.forEach { app.stub.setPaid(it, true) }
        // Home's header, with its assistant button, once Home has loaded.
        app.compose.waitUntil(20_000) { app.compose.onAllNodesWithContentDescription(t.title).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNodeWithContentDescription(t.title).performClick()
        // The suggestion asks for three tomatoes; the reply proposes them for the fridge.
        app.tap(t.suggestions[1])
        app.waitForText(t.changeTitle("add", "fridge", false))
        app.tap(t.yes)
        app.waitForText(t.changeDone)
        val pantry = app.stub.world.households.values.single().pantry
        assertEquals(listOf("tomate" to 3.0), pantry.map { it.ingredientId to it.quantity })
    }
}

package com.draravo.app

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.draravo.app.ui.MealIcon
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.MealSlot
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build's smoke test: project composables run in a ComponentActivity, and R's fixed ids resolve. */
@RunWith(RobolectricTestRunner::class)
class AppBuildTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsProjectComposablesWithAppResources() {
        var taps = 0
        compose.setContent {
            Column {
                MealIcon(MealSlot.lunch, Color.Red, 24.dp)
                Text(stringResource(R.string.app_name), Modifier.tappable { taps++ })
            }
        }
        compose.onNodeWithText("Madeleine").performClick()
        assertEquals(1, taps)
    }
}

package com.draravo.app

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.draravo.app.api.createHttpClient
import com.draravo.app.auth.SignIn
import com.draravo.app.auth.signInWithPassword
import com.draravo.app.groceries.validateWeek
import com.draravo.app.i18n.EnStrings
import com.draravo.app.onboarding.MealsGrid
import com.draravo.app.onboarding.SubmitResult
import com.draravo.app.onboarding.generateWeek
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.session.todayHere
import fr.brinelia.api.apis.GroceryListsApi
import fr.brinelia.api.models.GroceryItemRead
import fr.brinelia.api.models.GroceryListRead
import io.ktor.client.HttpClient
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The grocery list, the shopping trip and the scanner, through MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroceriesTest {
    @get:Rule
    val app = AppRun()

    private val g = EnStrings.groceries
    private val client: HttpClient = createHttpClient()
    private lateinit var token: String
    private lateinit var household: String
    private lateinit var listId: String

    @After
    fun close() = client.close()

    /** An onboarded account with a week validated from today, signed in and on the Groceries tab. */
    private fun openValidatedList() = runBlocking {
        app.createAccount(EMAIL)
        token = (signInWithPassword(client, app.stub.url, EMAIL, AppRun.PASSWORD) as SignIn.Done).tokens.accessToken
        household = loadMyHousehold(client, app.stub.url, token)!!.householdId
        val week = generateWeek(client, app.stub.url, token, household, MealsGrid(), todayHere()) as SubmitResult.Done
        listId = validateWeek(client, app.stub.url, token, week.board.mealPlanId)!!
        app.signIn(EMAIL)
        app.tap(EnStrings.home.tabGroceries)
        app.waitForText(g.storeMode)
    }

    /** The list as the server has it now. */
    private fun serverList(): GroceryListRead = runBlocking {
        GroceryListsApi(app.stub.url, client).apply { setBearerToken(token) }.getGroceryList(listId).body()
    }

    /** The server's line of the list called [name] (its English name, as shown). */
    private fun line(name: String): GroceryItemRead = serverList().items.first { it.nameEn.equals(name, ignoreCase = true) }

    /** A line still to buy, counted in pieces or grams, and the name the list shows for it. */
    private fun someLine(): Pair<GroceryItemRead, String> {
        val item = serverList().sections!!.first().items.first { it.quantity != null && it.unit != null }
        return item to item.nameEn!!.replaceFirstChar { it.uppercase() }
    }

    /** Taps the last [text] on screen: an overlay's, over the tab below it. */
    private fun tapLast(text: String) {
        app.waitForText(text)
        app.compose.onAllNodesWithText(text).onLast().performClick()
    }

    private fun screenshot(name: String) {
        val shot = app.compose.onNode(isRoot()).captureToImage().asAndroidBitmap()
        File("/tmp/$name.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun validatedWeeksListTicksChangesQuantitiesAndQueuesWhileOffline() {
        openValidatedList()
        val (item, name) = someLine()
        screenshot("groceries-list")

        // A quantity goes up one step and reaches the server.
        app.compose.onNodeWithContentDescription("${g.changeQuantity} $name").performScrollTo().performClick()
        app.tap("+")
        app.tap(g.validate)
        app.compose.waitUntil(5_000) { line(name).quantity != item.quantity }

        // In the shop: ticked, then unticked.
        app.tap(g.storeMode)
        tapLast(name)
        app.compose.waitUntil(5_000) { line(name).isChecked }
        screenshot("groceries-shopping")
        tapLast(name)
        app.compose.waitUntil(5_000) { !line(name).isChecked }

        // Without a connection the tick waits in the queue, and goes once the server answers again.
        app.stub.unreachable = true
        tapLast(name)
        app.waitForText(g.offlineBanner)
        app.stub.unreachable = false
        assertTrue(!line(name).isChecked)
        app.compose.mainClock.advanceTimeBy(16_000)
        app.compose.waitUntil(5_000) { line(name).isChecked }
    }

    companion object {
        const val EMAIL = "ann@example.org"
    }
}

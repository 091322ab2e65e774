package com.draravo.app

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.draravo.app.api.createHttpClient
import com.draravo.app.auth.SignIn
import com.draravo.app.auth.signInWithPassword
import com.draravo.app.groceries.validateWeek
import com.draravo.app.stores.CartOutcome
import com.draravo.app.stores.cartOutcome
import com.draravo.app.stores.findNearbyStores
import com.draravo.app.stores.loadHouseholdRetailers
import com.draravo.app.stores.loadRetailers
import com.draravo.app.i18n.EnStrings
import com.draravo.app.onboarding.MealsGrid
import com.draravo.app.onboarding.SubmitResult
import com.draravo.app.onboarding.generateWeek
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.session.todayHere
import fr.brinelia.api.apis.GroceryListsApi
import fr.brinelia.api.models.Aisle
import fr.brinelia.api.models.GroceryItemRead
import fr.brinelia.api.models.GroceryListRead
import fr.brinelia.api.models.UnmatchedLineRead
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        val node = app.compose.onAllNodesWithText(text).onLast()
        if (app.compose.onAllNodes(hasText(text) and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) {
            node.performScrollTo()
        }
        node.performClick()
    }

    /** Gives the scanner's code field [code], as the camera would read it, and reads it. */
    private fun scan(code: String) {
        app.compose.waitUntil { app.compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement(code)
        tapLast(g.validate)
    }

    /** The phone's last known position, as its GPS gives it. */
    private fun placePhoneAt(latitude: Double, longitude: Double) {
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            },
        )
    }

    /** The page showing [text] is on screen. */
    private fun showsPage(text: String) {
        app.compose.onNode(isRoot() and hasAnyDescendant(hasText(text))).assertExists()
    }

    @Test
    fun validatedWeeksListTicksChangesQuantitiesAndQueuesWhileOffline() {
        openValidatedList()
        val (item, name) = someLine()
        showsPage(g.storeMode)

        // A quantity goes up one step and reaches the server.
        app.compose.onNodeWithContentDescription("${g.changeQuantity} $name").performScrollTo().performClick()
        app.tap("+")
        app.tap(g.validate)
        app.compose.waitUntil(5_000) { line(name).quantity != item.quantity }

        // In the shop: ticked, then unticked.
        app.tap(g.storeMode)
        tapLast(name)
        app.compose.waitUntil(5_000) { line(name).isChecked }
        showsPage(g.finishShopping)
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

        // A line the household already has goes to the fridge once the list is left and that is confirmed.
        app.compose.onAllNodesWithContentDescription(g.backToList).onLast().performClick()
        val had = serverList().sections!!.first().items.first { !it.isChecked }
        app.compose.onNodeWithContentDescription("${g.changeQuantity} ${had.nameEn!!.replaceFirstChar { it.uppercase() }}")
            .performScrollTo()
        app.compose.onAllNodesWithText(g.alreadyHave).onFirst().performClick()
        app.waitForText(g.alreadyHaveSection(1))
        app.tap(EnStrings.home.tabHome)
        app.waitForText(g.alreadyHadConfirm)
        app.tap(g.validate)
        app.waitForText(g.stockedInFridge(1))
        assertEquals(true, serverList().items.first { it.id == had.id }.movedToFridge)
    }

    @Test
    fun shoppingTripEndsInTheFridgeAndFreezesWhatWouldGoOff() {
        openValidatedList()
        val meat = serverList().items.first { it.aisle == Aisle.boucherie || it.aisle == Aisle.poissonnerie }
        val name = meat.nameEn!!.replaceFirstChar { it.uppercase() }
        app.tap(g.storeMode)
        tapLast(name)
        app.compose.waitUntil(5_000) { line(name).isChecked }

        // Lines are left, so finishing asks first.
        tapLast(g.finishShopping)
        app.waitForText(g.backToShopping)
        app.tap(g.validate)
        app.waitForText(g.stockedInFridge(1))
        showsPage(g.shoppingFinished)
        app.tap(g.freeze)
        app.waitForText(g.frozen)
        app.tap(g.ok)
        app.waitForText(EnStrings.home.groceriesValidated)

        assertTrue(serverList().isCompleted)
        assertEquals(true, line(name).movedToFridge)
    }

    @Test
    fun scanningTicksAListedProductAndOpensItsSheetAndAnUnknownCodeSaysSo() {
        openValidatedList()
        app.stub.setPaid(household, true)
        val (barcode, ingredient) = PRODUCTS.entries.first { (_, ing) -> serverList().items.any { it.ingredientId == ing } }
        app.tap(g.storeMode)
        app.compose.onAllNodesWithContentDescription(g.scanProduct).onLast().performClick()

        scan("3760000000994")
        app.waitForText(g.unknownBarcode)
        showsPage(g.unknownBarcode)

        scan(barcode)
        app.waitForText(EnStrings.shopping.scoreForYou)
        app.waitForText(g.inYourCart)
        assertTrue(serverList().items.first { it.ingredientId == ingredient }.isChecked)
        app.tap(EnStrings.shopping.tabNutrition)
        app.waitForText(EnStrings.shopping.per100g)
        showsPage(EnStrings.shopping.per100g)
    }

    @Test
    fun retailersPickedThenStoresNearTheirPositionWithAFavourite() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        placePhoneAt(43.2965, 5.3698)
        openValidatedList()
        // Far from every store, the route offers to choose the supermarkets.
        app.tap(EnStrings.shopping.tabRoute)
        app.waitForText(g.whereDoYouShop)
        placePhoneAt(48.8566, 2.3522)
        app.tap(g.editMyRetailers)
        app.tap("Carrefour")
        app.tap("Lidl")
        app.tap(g.validate)
        app.waitForText(g.storesNearby(2))
        showsPage(g.storesNearby(2))

        // The second store becomes the favourite, here and on the server.
        app.compose.onAllNodesWithContentDescription(g.favourite)[1].performClick()
        app.waitForText(g.favouriteFirst("Lidl Nation"))
        // The heart turns at once; the server has the favourite once its answer is back.
        app.compose.waitUntil(10_000) {
            runBlocking { findNearbyStores(client, app.stub.url, token, household, 48.8566, 2.3522) }!!.favoriteStoreId == "s-3"
        }
        assertEquals(setOf("v-carrefour", "v-lidl"), runBlocking { loadHouseholdRetailers(client, app.stub.url, token, household) })

        // Back on the route, the stores of the chosen supermarkets show around the phone.
        app.tap(g.seeMyShoppingList)
        app.waitForText("Lidl Nation")
        assertTrue(!app.shows(g.seeMyShoppingList))
        app.compose.onNodeWithText(EnStrings.shopping.routeTitle).performScrollTo()
        showsPage("Lidl Nation")

        // A cart at a retailer with links opens its site with the list.
        val cart = runBlocking { createCartWithToken({ token }, client, app.stub.url, listId, "v-carrefour") }!!
        val retailer = runBlocking { loadRetailers(client, app.stub.url, token) }!!.first { it.id == "v-carrefour" }
        assertTrue((cartOutcome(cart, retailer, EnStrings) as CartOutcome.Open).url.startsWith("https://www.carrefour.fr"))
        // Without a link, a cart where nothing matched has nothing to order, however many items were left out.
        val nothingMatched = cart.copy(deeplinkUrl = null, lines = emptyList(), unmatched = listOf(UnmatchedLineRead("Yuzu", null, "no product")))
        assertEquals(CartOutcome.Message(EnStrings.groceries.emptyListNothingToOrder), cartOutcome(nothingMatched, retailer, EnStrings))
    }

    companion object {
        const val EMAIL = "ann@example.org"

        /** The stand-in's products by barcode, with the ingredient each is (stubs/backend/data/products.json). */
        val PRODUCTS = mapOf(
            "3760000000017" to "pates",
            "3760000000031" to "lait-de-coco",
            "3760000000048" to "yaourt",
            "3760000000055" to "sauce-soja",
        )
    }
}

package com.draravo.app.fridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.draravo.app.AppRun
import com.draravo.app.i18n.EnStrings
import fr.brinelia.api.models.PantryOutcome
import fr.brinelia.api.models.PantryStorage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.stock

/**
 * The fridge tab through MainActivity against the stand-in, as a user has it: adding food by hand and
 * by photo, editing, moving, eating and clearing, and the locked fridge of an unpaid household.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FridgeTest {
    @get:Rule
    val app = AppRun()

    private val fridge = EnStrings.fridge

    /** The only household of the run: the signed-up account's. */
    private fun household() = app.stub.world.households.values.single()

    /** Signs up, makes the household paid unless [paid] is false, puts [foods] in its fridge and opens the fridge tab. */
    private fun openFridge(vararg foods: String, paid: Boolean = true) {
        app.signUp()
        app.stub.setPaid(household().id, paid)
        for (food in foods) app.stub.world.stock(household(), food, 3.0, "piece", PantryStorage.fridge)
        app.tap(EnStrings.home.tabFridge)
    }

    /** Types [query] in the [index]th field, lets the search's pause pass, and picks [food] among the answers. */
    private fun pick(query: String, food: String, index: Int) {
        app.compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(query)
        app.compose.mainClock.advanceTimeBy(1_000)
        app.tap("+  $food")
    }

    /** Waits for the snackbar's [message], then lets it go so it covers nothing. */
    private fun said(message: String) {
        app.waitForText(message)
        app.compose.mainClock.advanceTimeBy(10_000)
    }

    /** Taps the last node showing [text]: the open sheet's, over the page's own. */
    private fun tapLast(text: String) {
        app.waitForText(text)
        app.compose.onAllNodesWithText(text).onLast().performClick()
    }

    @Test
    fun addTwoFoodsAndSeeThem() {
        openFridge()
        app.waitForText(fridge.fridgeEmpty)
        for ((query, food, amount) in listOf(Triple("tomat", "tomato", "3"), Triple("milk", "milk", "500"))) {
            app.tap(fridge.addManually)
            app.waitForText(fridge.addFoodTitle)
            // The fridge's own search box stays behind the page: the page's fields come after it.
            pick(query, food, 1)
            app.type(amount, 1)
            app.tap(fridge.addFoodTo(fridge.theFridge))
            said(fridge.addedTo(food.replaceFirstChar { it.uppercase() }, fridge.theFridge))
        }
        app.waitForText("Tomato")
        app.waitForText("Milk")
        assertEquals(setOf("tomate" to 3.0, "lait" to 500.0), household().pantry.map { it.ingredientId to it.quantity }.toSet())
    }

    @Test
    fun editQuantityThenMoveToTheFreezer() {
        openFridge("tomate")
        app.tap("Tomato")
        app.compose.onAllNodesWithContentDescription(EnStrings.recipes.create.more)[0].performClick()
        app.tap(fridge.saveChanges)
        said(fridge.itemSaved)
        assertEquals(4.0, household().pantry.single().quantity)

        app.tap("Tomato")
        tapLast(fridge.tabFreezer)
        said(fridge.movedTo("Tomato", "freezer"))
        assertEquals(PantryStorage.freezer, household().pantry.single().storage)
        tapLast(fridge.tabFreezer)
        app.waitForText("Tomato — 4")
    }

    @Test
    fun markOneEaten() {
        openFridge("tomate", "carotte")
        app.tap("Tomato")
        app.tap(fridge.eaten)
        said(fridge.notedEaten("Tomato"))
        assertEquals(listOf("carotte"), household().pantry.map { it.ingredientId })
        assertEquals(PantryOutcome.eaten, household().pantryEvents.single().outcome)
        assertTrue(app.shows("Carrot") && !app.shows("Tomato"))
    }

    @Test
    fun clearAll() {
        openFridge("tomate", "carotte")
        app.tap(fridge.deleteAllDev)
        app.tap(fridge.deleteAll)
        said(fridge.emptied(fridge.foods(2), true))
        app.waitForText(fridge.fridgeEmpty)
        assertTrue(household().pantry.isEmpty())
    }

    @Test
    fun addByPhotoAndConfirm() {
        openFridge()
        app.tap(fridge.tabFreezer)
        val activity = app.compose.activity
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        app.tap(fridge.takePhoto)
        tapLast(fridge.takePhoto)
        // The camera app: it writes its shot where the app asked, and answers OK.
        app.compose.waitForIdle()
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        File(activity.cacheDir, "photos/shot.jpg").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent())
        app.tap(fridge.readPhotos(1))
        // The stand-in reads no food on a photo: the food is named by a search on its line.
        app.waitForText("Photo 1")
        pick("tomat", "tomato", 0)
        app.tap(fridge.storeIn(fridge.theFreezer))
        said(fridge.stored(1, fridge.placeFreezer))
        app.tap(fridge.tabFreezer)
        app.waitForText("Tomato")
        // The photo was taken for the freezer: the food is put away there.
        assertEquals(listOf("tomate" to PantryStorage.freezer), household().pantry.map { it.ingredientId to it.storage })
    }

    @Test
    fun unpaidHouseholdSeesTheLockedSummary() {
        openFridge("tomate", "carotte", paid = false)
        app.waitForText(fridge.lockedCount(2))
        app.waitForText(fridge.discoverPremium)
        assertTrue(!app.shows("Tomato"))
    }
}

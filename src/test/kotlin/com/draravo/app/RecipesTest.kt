package com.draravo.app

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.draravo.app.i18n.EnStrings
import fr.brinelia.api.models.SwipeVerdict
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Recipe

/** The recipes tab, creating a recipe and importing one, through MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class RecipesTest {
    @get:Rule
    val app = AppRun()

    private val s = EnStrings


    /** Waits for [text] while the clock runs on: searches and counts wait for typing to pause. */
    private fun awaitText(text: String) = app.compose.waitUntil(10_000) { app.shows(text) }

    /** Signs up with a paid household (creating and importing are premium) and opens "My recipes". */
    private fun openMine() {
        app.signUp()
        app.stub.setPaid(app.stub.world.households.keys.single(), true)
        app.tap(s.home.tabRecipes)
        // The tab's name is also the title of the page's own list.
        app.waitForText(s.recipes.tabMine)
        app.compose.onAllNodesWithText(s.recipes.tabMine)[0].performClick()
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(hasText(s.recipes.noLovedYet)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Opens the "+" menu of My recipes and picks [entry], whose page shows [shown]; returns how many
     * fields the tabs already have. The page opens for the household once the session has loaded it:
     * until then the menu opens nothing, and the test picks again.
     */
    private fun add(entry: String, shown: String): Int {
        val before = app.compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size
        repeat(5) {
            app.compose.onNodeWithContentDescription(s.recipes.addMenu).performClick()
            app.tap(entry)
            if (runCatching { app.waitForText(shown, 3_000) }.isSuccess) return before
        }
        app.waitForText(shown)
        return before
    }

    @Test
    fun searchWithAFilterLoveAndOpenAResult() {
        app.signUp()
        app.tap(s.home.tabRecipes)
        app.waitForText(s.discover.forYou)
        app.type("chicken")
        awaitText("Yoghurt chicken tikka")
        app.tap(s.discover.filters)
        app.tap(s.discover.lessThan(30))
        awaitText(s.discover.seeRecipes(1))
        app.tap(s.discover.seeRecipes(1))
        awaitText(s.discover.recipesCount(1))
        assertTrue(app.shows("Chicken tacos"))
        assertTrue(!app.shows("Yoghurt chicken tikka"))
        // The heart sends a love as the member's swipe, then the result opens.
        app.compose.onNodeWithContentDescription(s.discover.love).performScrollTo().performClick()
        val recipeId = app.stub.world.recipes.values.single { it.en == "Chicken tacos" }.id
        app.compose.waitUntil(10_000) { app.stub.world.members.single().swipes[recipeId] == SwipeVerdict.loved }
        // The love reloads the results (a spinner meanwhile); the result is tapped once it is back.
        app.compose.waitUntil(10_000) { app.compose.onAllNodesWithText("Chicken tacos").fetchSemanticsNodes().size == 2 }
        app.compose.onAllNodesWithText("Chicken tacos")[0].performClick()
        // The recipe page opens with the recipe's ingredients.
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(hasText("tortilla", substring = true, ignoreCase = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun myRecipesLoadOnceTheHouseholdIsKnown() {
        app.createAccount("ann@example.org")
        val household = app.stub.world.households.keys.single()
        app.stub.world.recipes["pie"] = Recipe("pie", "Tarte", "Pie", ing = emptyList(), steps = emptyList()).apply { householdId = household }
        app.signIn("ann@example.org")
        app.waitForText(s.home.tabRecipes)
        // Started again, the app shows its tabs before Home has read the household: the stand-in holds its answers.
        synchronized(app.stub) {
            app.compose.activityRule.scenario.recreate()
            app.tap(s.home.tabRecipes)
            app.waitForText(s.recipes.tabMine)
            app.compose.onAllNodesWithText(s.recipes.tabMine)[0].performClick()
            app.waitForText(s.recipes.recipes(0))
        }
        app.waitForText(s.recipes.recipes(1))
    }

    @Test
    fun createARecipeWithAPhotoFindItInMyRecipesThenDeleteIt() {
        openMine()
        val fields = add(s.recipes.createRecipe, s.recipes.create.save)
        val c = s.recipes.create
        // The camera app answers with a shot written to the uri it was given.
        val activity = app.compose.activity
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        app.tap(c.takePhoto)
        val shotIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shotIntent.action)
        @Suppress("DEPRECATION")
        val uri = shotIntent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(activity.cacheDir, "photos/${uri.lastPathSegment}").outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(activity).receiveResult(shotIntent, Activity.RESULT_OK, null)
        app.waitForText(c.removePhoto)

        app.type("Tomato pie", fields)
        app.type("tomato", fields + 2)
        awaitText("+  tomato")
        app.tap("+  tomato")
        // The picked ingredient brings its quantity field before the first step's.
        app.type("2", fields + 3)
        app.type("Bake the tomato.", fields + 4)
        app.tap(c.save)

        // The page closes; the new recipe, with its uploaded photo, is among the household's own.
        app.compose.waitUntil(10_000) { !app.shows(c.save) && !app.shows(c.saving) }
        app.waitForText("Tomato pie")
        assertTrue(app.stub.world.recipes.values.single { it.fr == "Tomato pie" }.imageUrl!!.startsWith("/media/"))
        app.compose.onNodeWithContentDescription(s.recipes.delete).performScrollTo()
        app.compose.onNodeWithContentDescription(s.recipes.delete).performClick()
        app.waitForText(s.recipes.deleteTitle("Tomato pie"))
        app.tap(s.recipes.delete)
        app.compose.waitUntil(10_000) { !app.shows("Tomato pie") }
    }

    @Test
    fun importALinkAndSeeItListed() {
        openMine()
        val fields = add(s.recipes.importRecipe, s.recipes.importMyRecipe)
        app.type("https://www.marmiton.org/recettes/tarte-aux-pommes.aspx", fields)
        app.waitForText(s.recipes.detected("Marmiton"))
        app.tap(s.recipes.importMyRecipe)
        app.waitForText(s.recipes.letsGo)
        app.tap(s.recipes.seeMyImports)
        app.waitForText("marmiton.org/recettes/tarte-aux-pommes.aspx")
    }

    @Test
    fun aLinkToAPrivateAddressIsRefused() {
        openMine()
        val fields = add(s.recipes.importRecipe, s.recipes.importMyRecipe)
        app.type("http://192.168.1.20/recipes/pie", fields)
        app.waitForText(s.recipes.linkInvalid)
        // The button does nothing: nothing goes to the server.
        app.tap(s.recipes.importMyRecipe)
        app.compose.waitForIdle()
        assertTrue(!app.shows(s.recipes.letsGo))
        assertTrue(app.stub.world.households.values.single().imports.isEmpty())
    }
}

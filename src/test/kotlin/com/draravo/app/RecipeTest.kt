package com.draravo.app

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.draravo.app.api.createHttpClient
import com.draravo.app.auth.SignIn
import com.draravo.app.auth.signInWithPassword
import com.draravo.app.i18n.EnStrings
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.session.todayHere
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.models.GeneratePlanRequest
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The recipe page, swaps, "cook this dish" and cooking mode through MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecipeTest {
    @get:Rule
    val app = AppRun()

    private val s = EnStrings

    private val chicken = "Roast chicken with vegetables"

    private val email = "ann@example.org"

    /** Opens [title] from the recipes tab's search for [search]. */
    private fun openRecipe(search: String, title: String) {
        app.tap(s.home.tabRecipes)
        app.waitForText(s.discover.forYou)
        app.type(search)
        // The search waits for typing to pause on the test clock, which waitUntil runs ahead.
        app.compose.waitUntil(10_000) { app.shows(title) }
        app.tap(title)
    }

    /** Runs [block] with a client and a token of ann's account, as the app's own calls do. */
    private fun <T> api(block: suspend (token: String, client: HttpClient) -> T): T = runBlocking {
        val client = createHttpClient()
        try {
            val done = signInWithPassword(client, app.stub.url, email, AppRun.PASSWORD) as SignIn.Done
            block(done.tokens.accessToken, client)
        } finally {
            client.close()
        }
    }

    /** The id of ann's household on the stand-in. */
    private fun household(): String = api { token, client -> loadMyHousehold(client, app.stub.url, token)!!.householdId }

    /** Whether some text on screen holds [part]. */
    private fun showsPart(part: String) = app.compose.onAllNodes(hasText(part, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun servingsRescaleTheIngredients() {
        app.signUp()
        openRecipe("chicken", chicken)
        app.waitForText("600 g")
        // The band scrolls sideways inside the page: bring the page's people label into view first.
        app.compose.onNodeWithText(s.recipes.people(4)).performScrollTo()
        app.compose.onNodeWithContentDescription(s.recipes.people(6)).performClick()
        app.waitForText("900 g")
        app.tap(s.recipes.backToServings(4))
        app.waitForText("600 g")
    }

    @Test
    fun aSwapRewritesTheSteps() {
        app.signUp()
        app.stub.setPaid(household(), true)
        openRecipe("chicken", chicken)
        app.compose.waitUntil(10_000) { showsPart("Disposer le poulet") }
        app.tap("Chicken")
        app.tap("Turkey")
        app.compose.waitUntil(10_000) { showsPart("dinde") }
        assertFalse(showsPart("Disposer le poulet"))
    }

    @Test
    fun cookThisDishWithoutAWeekSaysSoOverThePage() {
        app.signUp()
        openRecipe("chicken", chicken)
        app.tap(s.recipes.cookThisDish)
        app.waitForText(s.recipes.noWeekYet)
        // Seen, not only in the tree: on screen, the message's text lies on the snackbar's colour.
        val shot = app.compose.onNodeWithText(s.recipes.noWeekYet).captureToImage().asAndroidBitmap()
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        assertTrue(lightColorScheme().inverseSurface.toArgb() in pixels)
    }

    @Test
    fun aRecipeThatFailsToLoadSaysSo() {
        app.signUp()
        app.tap(s.home.tabRecipes)
        app.waitForText(s.discover.forYou)
        app.type("chicken")
        app.compose.waitUntil(10_000) { app.shows(chicken) }
        app.stub.world.recipes.values.removeIf { it.en == chicken }
        app.tap(chicken)
        app.waitForText(s.recipes.recipeNotLoaded)
    }

    @Test
    fun aDishCookedTonightThroughCookingMode() {
        app.createAccount(email)
        val today = todayHere()
        val plan = api { token, client ->
            val plans = MealPlansApi(app.stub.url, client).apply { setBearerToken(token) }
            val draft = plans.createDraft(GeneratePlanRequest(loadMyHousehold(client, app.stub.url, token)!!.householdId, weekStartDate = today)).body()
            plans.validate(draft.mealPlanId)
            draft.mealPlanId
        }
        app.signIn(email)
        app.waitForText(EnStrings.home.seeMyWeek, 30_000)
        openRecipe("chicken", chicken)
        app.tap(s.recipes.cookThisDish)
        app.tap("${s.today} · ${s.onboarding.dinnerWord}")
        // Cooking mode opens on the first step; each page leads to the next, the last one asks.
        app.waitForText(s.recipes.stepUpper(1), 20_000)
        // Its message shows over cooking mode, then goes by, as its 4 s do, so the buttons under it are free.
        app.waitForText(s.recipes.placedToday(chicken))
        app.compose.mainClock.advanceTimeBy(5_000)
        while (!app.shows(s.recipes.finish)) app.compose.onAllNodesWithText(s.recipes.next).onLast().performClick()
        app.tap(s.recipes.finish)
        app.tap(s.recipes.yesCooked)
        app.compose.waitUntil(10_000) {
            api { token, client -> MealPlansApi(app.stub.url, client).apply { setBearerToken(token) }.readWeek(plan).body() }
                .slots.any { it.date == today && it.meal?.recipeId == "poulet-roti" && it.meal?.isCooked == true }
        }
    }
}

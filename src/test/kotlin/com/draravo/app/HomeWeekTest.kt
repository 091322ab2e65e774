package com.draravo.app

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.draravo.app.api.createHttpClient
import com.draravo.app.i18n.EnStrings
import com.draravo.app.onboarding.startDayLabel
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.session.todayHere
import fr.brinelia.api.apis.AlertsApi
import fr.brinelia.api.apis.AuthApi
import fr.brinelia.api.apis.CookingApi
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.models.GeneratePlanRequest
import fr.brinelia.api.models.LoginRequest
import fr.brinelia.api.models.MarkCookedRequest
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Home and the week, through MainActivity against the stand-in backend, as a user does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class HomeWeekTest {
    @get:Rule
    val app = AppRun()

    private val home = EnStrings.home
    private val today = todayHere()
    private val email = "ann@example.org"

    @Test
    fun homeShowsTodaysMealAndNextWeekToPrepare() {
        // A week ending tomorrow: next week is due, and the bell says so.
        val board = weekOf(today.minus(DatePeriod(days = 5)))
        app.signIn(email)
        app.waitForText(home.seeMyWeek, 30_000)
        app.waitForText(title(board.dinner(today)), 20_000)
        app.waitForText(home.startCooking)
        app.compose.waitUntil(10_000) {
            app.compose.onAllNodesWithContentDescription(home.bellCountLabel(2)).fetchSemanticsNodes().isNotEmpty()
        }
        app.tap(home.nextWeekDue)
        app.waitForText(home.generateHint)
    }

    @Test
    fun aWeekIsGeneratedFromHome() {
        app.createAccount(email)
        app.signIn(email)
        app.waitForText(home.generateMyWeek, 30_000)
        app.tap(home.generateMyWeek)
        // Its meals, then its first day, then the week is made from that day.
        app.waitForText(EnStrings.onboarding.step10Title, 20_000)
        app.tap(EnStrings.onboarding.continueLabel)
        val start = startDayLabel(today, today, EnStrings)
        app.tap(start)
        // The page's button, over Home's own.
        app.compose.onAllNodesWithText(home.generateMyWeek).onLast().performClick()
        app.compose.waitUntil(20_000) { drafts().any { it.weekStartDate == today } }
        val made = drafts().first().mealPlanId
        // Kept, the week is validated: the server makes its grocery list.
        app.tap(EnStrings.onboarding.validateAndSeeShopping)
        app.compose.waitUntil(20_000) { readWeek(made).groceryListId != null }
    }

    @Test
    fun myWeekShowsBothWeeksAndClearsThem() {
        weekOf(today)
        app.signIn(email)
        app.waitForText(home.seeMyWeek, 30_000)
        seeMyWeek()
        app.waitForText(home.dinners(7))
        visible(app.compose.onAllNodesWithText(home.nextWeekTitle)).performClick()
        app.waitForText(home.nextWeekLastBody)
        visible(app.compose.onAllNodesWithText(home.backToThisWeek)).performClick()
        app.tap(home.clearWeekDev)
        app.tap(home.clearAction)
        app.waitForText(home.weeksCleared(1))
        app.waitForText(home.weekNotPlanned)
    }

    @Test
    fun replaceDeleteAndAddTonightsMeal() {
        val board = weekOf(today)
        val first = title(board.dinner(today))
        app.signIn(email)
        app.waitForText(home.seeMyWeek, 30_000)
        app.waitForText(home.replace)
        visible(app.compose.onAllNodesWithText(home.replace)).performClick()
        // The server has another dish for tonight, and Home no longer shows the first.
        app.compose.waitUntil(20_000) { dinnerTitle(board) != first && !app.shows(first) }
        app.waitForText(dinnerTitle(board))
        visible(app.compose.onAllNodesWithText(home.deleteMeal)).performClick()
        // The dialog's button says Delete again.
        app.compose.waitUntil(5_000) { app.compose.onAllNodesWithText(home.deleteMeal).fetchSemanticsNodes().size > 1 }
        app.compose.onAllNodesWithText(home.deleteMeal).onLast().performClick()
        said(home.mealDeleted(false))
        app.waitForText(home.freeTonight)
        // Tonight's free card's button, below the fold: the page is swiped up to it, as a finger does.
        app.compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
        app.compose.onAllNodesWithContentDescription(home.addMealTitle).onFirst().performClick()
        app.tap(home.dinner)
        app.waitForText(home.mealAdded(false))
        app.compose.waitUntil(10_000) { !app.shows(home.freeTonight) }
    }

    @Test
    fun aPastMealIsSaidCookedThenUncookedAndMovedLater() {
        val board = weekOf(today.minus(DatePeriod(days = 6)))
        app.signIn(email)
        app.waitForText(home.seeMyWeek, 30_000)
        seeMyWeek()
        // The first past day: cooked after all, then not cooked.
        app.waitForText(home.didYouCook)
        visible(app.compose.onAllNodesWithText(home.yesCooked)).performClick()
        said(home.wellDone)
        app.compose.waitUntil(10_000) { cooked(board).size == 1 }
        app.waitForText(home.notCooked)
        visible(app.compose.onAllNodesWithText(home.notCooked)).performClick()
        app.compose.onAllNodesWithText(home.notCooked).onLast().performClick()
        said(home.uncooked)
        app.compose.waitUntil(10_000) { cooked(board).isEmpty() }
        // Said not cooked: it can move to a free place from today on.
        visible(app.compose.onAllNodesWithText(home.noCooked)).performClick()
        visible(app.compose.onAllNodesWithText(home.moveLater)).performClick()
        app.waitForText(home.moveLaterTitle)
        app.compose.onAllNodesWithText(EnStrings.today).onLast().performClick()
        app.waitForText(home.mealMoved)
        assertTrue(readWeek(board.mealPlanId).lunchSlots.orEmpty().any { it.date == today && it.meal != null })
    }

    @Test
    fun aSideIsChosenAndTheMealLoved() {
        val board = weekOf(today)
        val side = api { token, client ->
            MealPlansApi(app.stub.url, client).apply { setBearerToken(token) }.getAccompaniments(board.mealPlanId, today, null).body()
        }.options.first()
        app.signIn(email)
        app.waitForText(home.seeMyWeek, 30_000)
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(hasText(home.addSide, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        visible(app.compose.onAllNodes(hasText(home.addSide, substring = true))).performClick()
        app.tap(side.nameEn ?: side.nameFr)
        app.waitForText(home.notedListFollows)
        app.waitForText(home.serveWith(side.nameEn ?: side.nameFr))
        visible(app.compose.onAllNodesWithContentDescription(EnStrings.discover.love)).performClick()
        app.compose.waitUntil(10_000) { readWeek(board.mealPlanId).dinner(today).lovedByMe == true }
        // The week the side change reloads doesn't undo the heart.
        app.compose.waitUntil(10_000) {
            app.compose.onAllNodesWithContentDescription(EnStrings.discover.unlove).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun theBellOpensTheGroceriesAndTheTabsShowBadges() {
        val board = weekOf(today)
        app.signIn(email)
        app.waitForText(home.seeMyWeek, 30_000)
        val toBuy = groceriesToBuy(board)
        app.waitForText(toBuy.toString())
        app.compose.onNodeWithContentDescription(home.bellCountLabel(1)).performClick()
        app.tap(home.bellGroceries(toBuy))
        // The groceries tab took Home's place.
        app.compose.waitUntil(10_000) { !app.shows(home.startCooking) }
        app.tap(home.tabHome)
        app.compose.onNodeWithContentDescription(home.bellCountLabel(0)).assertExists()
    }

    @Test
    fun theWeeksOwnChecksRefuseEdits() {
        val start = today.minus(DatePeriod(days = 2))
        val board = weekOf(start)
        cook(board.dinner(start), start)
        app.signIn(email)
        app.waitForText(home.seeMyWeek, 30_000)
        seeMyWeek()
        app.waitForText(home.moveHint)
        // canDelete: only the meals from today on can go, not the past or cooked ones.
        assertEquals(5, app.compose.onAllNodesWithContentDescription(home.deleteMeal).fetchSemanticsNodes().size)
        // canDrag: the cooked meal can't be held.
        val dropLunch = "${home.dropHere} · ${home.lunch}"
        visible(app.compose.onAllNodesWithText(title(board.dinner(start)))).performTouchInput {
            down(center)
            advanceEventTime(1_000)
            moveBy(Offset(0f, 40f))
        }
        app.compose.waitForIdle()
        assertFalse(app.shows(dropLunch))
        visible(app.compose.onAllNodesWithText(title(board.dinner(start)))).performTouchInput { up() }
    }

    /** Waits for the snackbar's [message], then lets it go by, as its 4 s do, for the next one to show. */
    private fun said(message: String) {
        app.waitForText(message)
        app.compose.mainClock.advanceTimeBy(5_000)
    }

    /** Taps "See my week" where it is written, as a finger does (the card around it is a pager too). */
    private fun seeMyWeek() {
        app.compose.onNode(hasText(home.seeMyWeek), useUnmergedTree = true).performClick()
    }

    /** A new onboarded account with a validated week from [start], made as the app's own calls make it. */
    private fun weekOf(start: LocalDate): WeekBoardRead {
        app.createAccount(email)
        return api { token, client ->
            val me = loadMyHousehold(client, app.stub.url, token)!!
            val plans = MealPlansApi(app.stub.url, client).apply { setBearerToken(token) }
            val draft = plans.createDraft(GeneratePlanRequest(me.householdId, weekStartDate = start)).body()
            plans.validate(draft.mealPlanId)
            plans.readWeek(draft.mealPlanId).body()
        }
    }

    /** The account's household's drafts, as the server has them. */
    private fun drafts() = api { token, client ->
        val me = loadMyHousehold(client, app.stub.url, token)!!
        MealPlansApi(app.stub.url, client).apply { setBearerToken(token) }
            .listMealPlans(me.householdId, status = MealPlanStatus.draft).body().items
    }

    /** The week [id] as the server has it now. */
    private fun readWeek(id: String): WeekBoardRead =
        api { token, client -> MealPlansApi(app.stub.url, client).apply { setBearerToken(token) }.readWeek(id).body() }

    private fun cooked(board: WeekBoardRead) = readWeek(board.mealPlanId).slots.filter { it.meal?.isCooked == true }

    private fun dinnerTitle(board: WeekBoardRead) = title(readWeek(board.mealPlanId).dinner(today))

    private fun groceriesToBuy(board: WeekBoardRead): Int = api { token, client ->
        AlertsApi(app.stub.url, client).apply { setBearerToken(token) }.householdAlerts(board.householdId).body().groceriesToBuy
    }

    /** Marks [meal] cooked by the account's member, as the app's "I cooked it" does. */
    private fun cook(meal: SlotMealRead, day: LocalDate) = api { token, client ->
        val me = loadMyHousehold(client, app.stub.url, token)!!
        CookingApi(app.stub.url, client).apply { setBearerToken(token) }
            .markCooked(meal.mealPlanRecipeId, MarkCookedRequest(me.memberId, day))
    }

    /** Runs [block] with a client and a token of the account, as the app's own calls do. */
    private fun <T> api(block: suspend (token: String, client: HttpClient) -> T): T = runBlocking {
        val client = createHttpClient()
        try {
            block(AuthApi(app.stub.url, client).login(LoginRequest(email, AppRun.PASSWORD)).body().accessToken, client)
        } finally {
            client.close()
        }
    }

    private fun WeekBoardRead.dinner(day: LocalDate) = dinnerOrNull(day)!!

    private fun WeekBoardRead.dinnerOrNull(day: LocalDate) = slots.first { it.date == day }.meal

    private fun title(meal: SlotMealRead) = meal.titleEn ?: meal.titleFr

    /** Of the nodes, the one laid out on screen across (not on a neighbouring page), the highest first. */
    private fun visible(nodes: SemanticsNodeInteractionCollection): SemanticsNodeInteraction {
        val width = app.compose.onAllNodes(isRoot()).onFirst().fetchSemanticsNode().size.width
        val found = nodes.fetchSemanticsNodes()
        val index = found.indices.filter { found[it].boundsInRoot.let { b -> b.width > 0f && b.left >= 0f && b.right <= width } }
            .minBy { found[it].boundsInRoot.top }
        return nodes[index]
    }
}

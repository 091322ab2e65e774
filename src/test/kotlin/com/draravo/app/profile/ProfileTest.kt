/*
 * Drives the Profile tab through MainActivity under Robolectric, while asAnn talks to the same
 * backend directly as Ann to set up data and to check what the app's taps saved. openProfile is
 * the usual start: it creates the account, can mark the household paid and plan or cook a week
 * with the app's own API helpers, then signs in and waits for the profile's cards. Screen checks
 * use waitForText, shows and waitFor, which lets the main thread run between polls because many
 * effects land only after it does. message skips snackbars by moving the test clock.
 */
package com.draravo.app.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.draravo.app.AppRun
import com.draravo.app.AppRun.Companion.PASSWORD
import com.draravo.app.api.createHttpClient
import com.draravo.app.groceries.validateWeek
import com.draravo.app.home.cookTonight
import com.draravo.app.i18n.EnStrings
import com.draravo.app.i18n.FrStrings
import com.draravo.app.onboarding.MealsGrid
import com.draravo.app.onboarding.SubmitResult
import com.draravo.app.onboarding.generateWeek
import com.draravo.app.onboarding.goalOptions
import com.draravo.app.onboarding.loadRemindersOn
import com.draravo.app.session.todayHere
import fr.brinelia.api.apis.AuthApi
import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.PreferencesApi
import fr.brinelia.api.models.LoginRequest
import fr.brinelia.api.models.MyHouseholdRead
import io.ktor.client.HttpClient
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The profile's jobs through MainActivity against the stand-in backend, as a user does them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    /**
     * Gives the compose rule as app.compose and the backend as app.stub, with its url.
     */
    @get:Rule
    val app = AppRun()

    private val s = EnStrings
    private val p = EnStrings.profile
    private val email = "ann@example.org"

    /** Runs [block] as Ann on the stand-in, with her token and household, as another phone would. */
    private fun <T> asAnn(block: suspend HttpClient.(token: String, me: MyHouseholdRead) -> T): T = runBlocking {
        // A client of its own, apart from the app's, closed in finally even when block throws.
        // Each asAnn call logs in again.
        val client = createHttpClient()
        try {
            val token = AuthApi(app.stub.url, client).login(LoginRequest(email, PASSWORD)).body().accessToken
            // block runs with the client as receiver, so the helpers inside pass this as their
            // client.
            client.block(token, loadMyHousehold(client, app.stub.url, token)!!)
        } finally {
            client.close()
        }
    }

    /** Plans a week from today and validates it; with [cook], today's dinner is cooked too. */
    private fun planWeek(cook: Boolean) = asAnn { token, me ->
        val board = (generateWeek(this, app.stub.url, token, me.householdId, MealsGrid(), todayHere()) as SubmitResult.Done).board
        // The !! fails the test here if validation returns null.
        validateWeek(this, app.stub.url, token, board.mealPlanId)!!
        if (cook) {
            // The week starts today, so a slot for today must exist and hold a meal; cooking it
            // must then return true.
            val meal = board.slots.first { it.date == todayHere() }.meal!!
            assertEquals(true, cookTonight(this, app.stub.url, token, meal.mealPlanRecipeId, me.memberId))
        }
    }

    /**
     * Makes Ann's account (her household [paid] or not), with a week planned and validated from today
     * when [plan] and today's dinner cooked when [cook]; then signs in and opens the Profile tab.
     */
    private fun openProfile(paid: Boolean = false, plan: Boolean = false, cook: Boolean = false) {
        app.createAccount(email)
        // The household id comes from a separate login made before setPaid.
        if (paid) app.stub.setPaid(asAnn { _, me -> me.householdId }, true)
        // Cooking needs today's planned meal, so either flag plans the week.
        if (plan || cook) planWeek(cook)
        app.signIn(email)
        app.tap(s.home.tabProfile)
        // Its cards load one by one above the rows and push them down: rows are tapped once they have.
        waitFor("the profile's cards") {
            // The wait ends once the empty-day text is gone and either progressPremium or text
            // containing currentStreak is on screen.
            !app.shows(p.nothingLoggedDay) && app.compose.onAllNodes(hasText(p.progressPremium) or hasText(p.currentStreak, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Taps [text] in the open dialog, where it repeats a card's words. */
    private fun tapInDialog(text: String) {
        // Matching only inside a dialog picks the dialog's copy of text over the card's.
        app.compose.waitUntil { app.compose.onAllNodes(hasText(text) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()
    }

    /** Waits for [check], letting the app's main thread run meanwhile. */
    private fun waitFor(what: String, check: () -> Boolean) {
        // Polls every 50 ms for at most 10 s of wall time, letting compose idle between checks; on
        // timeout it fails with what in the message.
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("$what did not happen")
            app.compose.waitForIdle()
            Thread.sleep(50)
        }
    }

    /** Waits for the message [text], then lets its snackbar time out, so the next message shows. */
    private fun message(text: String) {
        app.waitForText(text)
        app.compose.mainClock.advanceTimeBy(10_000)
    }

    @Test
    fun profilePageShowsProgressMonthAndMenu() {
        // Paid and cooked, so the progression below can be read. The cast to Locked.No fails the
        // test if it comes back locked.
        openProfile(paid = true, cook = true)
        app.waitForText(p.householdSummary(1, 1))
        val mascot = asAnn { token, me -> (loadProgression(this, app.stub.url, token, me.memberId) as Locked.No).value }
        app.waitForText(levelHeadline(mascot, s))
        app.waitForText(cookedSummary(1, "Ann", s))
    }

    /**
     * Runs this test on a 360 by 800 dp screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun cookingTonightShowsTheNewXpOnTheProfile() {
        openProfile(paid = true, plan = true)
        // A lambda, so each call fetches again: the second call, after cooking, gives the raised
        // XP.
        val mascot = { asAnn { token, me -> (loadProgression(this, app.stub.url, token, me.memberId) as Locked.No).value } }
        app.waitForText(xpCount(mascot(), s))
        app.tap(s.home.tabHome)
        app.tap(s.home.startCooking)
        app.waitForText(s.recipes.stepUpper(1), 20_000)
        // Steps through the recipe, clicking the last Next node each time until Finish shows.
        while (!app.shows(s.recipes.finish)) app.compose.onAllNodesWithText(s.recipes.next).onLast().performClick()
        app.tap(s.recipes.finish)
        app.tap(s.recipes.yesCooked)
        app.tap(p.xpContinue)
        app.tap(s.home.tabProfile)
        app.waitForText(xpCount(mascot(), s))
    }

    @Test
    fun householdMembersAreAddedEditedRemovedAndInvited() {
        openProfile()
        app.tap(p.myHousehold)
        app.tap(p.addMember)
        app.type("Léa")
        app.tap(p.add)
        message(p.joinedHousehold("Léa"))
        app.waitForText("Léa")

        // Léa's card is the second one with an edit action.
        app.compose.waitForIdle()
        app.compose.onAllNodes(hasText(s.edit))[1].performScrollTo().performClick()
        app.waitForText(p.editName("Léa"))
        // The first text field of the open edit sheet holds the name.
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Léonie")
        app.tap(s.save)
        message(p.saved("Léonie"))
        app.waitForText("Léonie")

        app.tap(s.recipes.delete)
        // The confirm button says the same word as the card's delete action.
        tapInDialog(s.recipes.delete)
        message(p.leftHousehold("Léonie"))
        app.waitForText(p.householdSummary(1, 1))

        app.tap(p.addMember)
        app.tap(p.inviteWithCode)
        app.waitForText(p.inviteCode)
        app.tap(p.noted)
    }

    @Test
    fun aMembersTastesOpenFromItsEditSheet() {
        openProfile()
        app.tap(p.myHousehold)
        app.tap(s.edit)
        app.tap(p.editTastes)
        app.waitForText(s.tastesOf("Ann"))
    }

    @Test
    fun memberRemovedElsewhereCannotBeRemovedAgain() {
        openProfile()
        app.tap(p.myHousehold)
        app.tap(p.addMember)
        app.type("Léa")
        app.tap(p.add)
        message(p.joinedHousehold("Léa"))
        // Removes Léa on the server behind the app's back, so the app's own delete that follows
        // must report noServerAnswer.
        asAnn { token, me ->
            val lea = loadHousehold(this, app.stub.url, token, me.householdId)!!.members.first { it.displayName == "Léa" }
            HouseholdsApi(app.stub.url, this).apply { setBearerToken(token) }.removeMember(me.householdId, lea.id)
        }
        app.tap(s.recipes.delete)
        tapInDialog(s.recipes.delete)
        app.waitForText(s.noServerAnswer)
    }

    @Test
    fun tastesSaveAGoal() {
        openProfile()
        app.tap(p.myTastes)
        // The first goal and its label; the check below wants the server's goals to be exactly
        // this one.
        val (goal, label) = goalOptions(s).first()
        app.tap(label)
        waitFor("the goal saved") {
            asAnn { token, me ->
                PreferencesApi(app.stub.url, this).apply { setBearerToken(token) }.getPreferences(me.memberId).body().goals.goals
            } == listOf(goal)
        }
        // The cuisines to add are named in the app's language.
        app.compose.onAllNodes(hasText(s.add))[2].performScrollTo().performClick()
        app.waitForText(s.onboarding.tileItalian)
    }

    @Test
    fun kitchenTurnsRemindersOff() {
        openProfile()
        app.tap(p.myKitchen)
        app.tap(s.onboarding.noReminder)
        // Passes only on false, not on null.
        waitFor("reminders off") { asAnn { token, _ -> loadRemindersOn(this, app.stub.url, token) } == false }
    }

    @Test
    fun badgesClaimTheWeeksMissions() {
        openProfile(plan = true)
        app.tap(p.badges)
        // Validating the week finished its mission: opening the page claims it.
        app.waitForText(p.missionsGained(20))
        // The claim shows on the server as any mission marked claimed.
        waitFor("the mission claimed") { asAnn { token, _ -> loadMissions(this, app.stub.url, token)!!.items.any { it.claimed } } }
    }

    @Test
    fun xpGainedWhileAwayIsCelebrated() {
        openProfile(paid = true)
        // The first check only keeps what this phone has seen.
        val seen = File(ApplicationProvider.getApplicationContext<Context>().filesDir, "offline/${xpSeenFile(asAnn { _, me -> me.memberId })}")
        // The XP file must exist before cooking, so the XP gained afterwards counts as new when
        // the app restarts.
        waitFor("the first XP check") { seen.exists() }
        planWeek(cook = true)
        // Recreating the activity makes the app check XP again, which brings up the celebration.
        app.compose.activityRule.scenario.recreate()
        app.waitForText(p.xpContinue)
        app.tap(p.xpContinue)
        waitFor("the party closed") { !app.shows(p.xpContinue) }
    }

    @Test
    fun cookingDaysShowTodaysDishAndOpenIt() {
        openProfile(cook = true)
        app.tap(p.seeCookingDays)
        val today = todayHere()
        // The weekday and month ordinals index the strings' name lists to build today's title.
        val day = p.cookedDayTitle(s.weekdays[today.dayOfWeek.ordinal], today.day, s.months[today.month.ordinal])
        app.waitForText(day)
        // The dish opens over the calendar: its close button takes the tap, and the calendar is back.
        app.tap(s.onboarding.dinnerWord.uppercase())
        // The dish opens over the calendar, so this close button is the only one on screen.
        app.compose.onNodeWithContentDescription(s.groceries.close).performClick()
        app.compose.waitUntil(10_000) { app.compose.onAllNodesWithContentDescription(s.groceries.close).fetchSemanticsNodes().isEmpty() }
        app.waitForText(day)
    }

    @Test
    fun nutritionShowsTheDayEntriesAndTheirIngredients() {
        openProfile(paid = true, cook = true)
        app.tap(p.detail)
        app.tap(p.seeFoodsEaten)
        app.waitForText(p.forOnePortion)
        app.tap(p.tabWeek)
        app.waitForText(p.averagePerLoggedDay(1))
    }

    @Test
    fun nutritionIsLockedForAnUnpaidHousehold() {
        openProfile()
        app.tap(p.detail)
        app.waitForText(p.dayPremium)
    }

    @Test
    fun statsShowTheAverageDay() {
        openProfile(paid = true, cook = true)
        app.tap(p.seeMyStats)
        app.waitForText(p.avgCaloriesPerDay)
        app.waitForText(p.activeDaysTitle)
        // The figure beside it leaves the label room for one line.
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills layouts with the label's text layout; lineCount 1 means the label fits
        // on one line.
        app.compose.onNodeWithText(p.activeDaysTitle).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(1, layouts.single().lineCount)
    }

    @Test
    fun statsAreLockedForAnUnpaidHousehold() {
        openProfile()
        app.tap(p.seeMyStats)
        app.waitForText(p.statsPremium)
    }

    @Test
    fun settingsChangeLanguageAndUsageSharing() {
        openProfile()
        app.tap(p.settings)
        app.tap("Français")
        app.waitForText(FrStrings.languageTitle)
        app.tap(FrStrings.languageAutomatic)
        app.waitForText(s.languageTitle)
        app.tap(s.usageSharing)
        // The choice is kept in offline/usage_sharing.txt in the app's files directory.
        waitFor("usage sharing off") { File(ApplicationProvider.getApplicationContext<Context>().filesDir, "offline/usage_sharing.txt").readText() == "false" }
    }

    @Test
    fun signOutFromSettingsReturnsToWelcome() {
        openProfile()
        app.tap(p.settings)
        app.tap(s.auth.signOut)
        app.waitForText(s.auth.haveAccount)
        // The session left the phone too: the next start stays signed out.
        app.compose.activityRule.scenario.recreate()
        app.waitForText(s.auth.haveAccount)
        // No Profile tab after restart, so the start did not sign back in.
        assertFalse(app.shows(s.home.tabProfile))
    }

    @Test
    fun settingsDeleteTheAccount() {
        openProfile()
        app.tap(p.settings)
        app.tap(s.deleteAccount)
        app.tap(s.deleteAccountConfirm)
        app.waitForText(s.auth.haveAccount)
        // A direct login after deletion; any status outside 200..299 passes.
        val status = runBlocking {
            val client = createHttpClient()
            try { AuthApi(app.stub.url, client).login(LoginRequest(email, PASSWORD)).status } finally { client.close() }
        }
        assertFalse(status in 200..299)
    }
}

/*
 * Drives the onboarding questionnaire through the app's screens with Compose test finders, then
 * reads back over the generated API clients what the backend stored. The long test answers every
 * page, edits the recap and the menu preview, creates an account by e-mail, and keeps the replaced
 * dish's title from its on-screen message to compare with the saved week. The short test stops on
 * the goals page to check that Continue does nothing without a goal. Both start from the welcome
 * page through upToGoals, which taps its way there.
 */
package com.draravo.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.draravo.app.api.createHttpClient
import com.draravo.app.i18n.EnStrings
import fr.brinelia.api.apis.AuthApi
import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.apis.PreferencesApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.CookingLevel
import fr.brinelia.api.models.LoginRequest
import fr.brinelia.api.models.MemberGoal
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.plus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.draravo.app.session.todayHere

/** The questionnaire, its preview of the first menus and the saving of both, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val app = AppRun()

    private val t = EnStrings.onboarding

    /** From the welcome page up to the goals page, answering as a user does. */
    private fun upToGoals() {
        app.tap(EnStrings.auth.start)
        app.tap(t.introContinue)
        app.tap(t.age65Plus)
        app.tap(t.continueLabel)
        app.tap(t.sexFemale)
        app.tap(t.continueLabel)
        // Every page's button has the same Continue label, so waiting for the next page's title
        // keeps the following tap from landing on the page just left.
        app.waitForText(t.step1Title)
        app.tap(t.continueLabel)
        app.waitForText(t.step2Title)
    }

    @Test
    fun answersAndTheEditedPreviewAreSavedWithTheNewAccount() {
        upToGoals()
        app.tap(t.goalSaveTime)
        app.tap(t.continueLabel)
        app.tap(t.allergyNone)
        app.tap(t.continueLabel)
        app.waitForText(t.step4Title)
        app.tap(t.profileMe)
        app.tap("Pork free")
        app.tap(t.continueLabel)
        app.tap(t.noFoodToAvoid)
        app.tap(t.continueLabel)
        app.tap(t.discoverEverything)
        app.tap(t.continueLabel)
        // Every dinner is planned unless changed.
        app.waitForText(t.step10Title)
        app.tap(t.continueLabel)
        app.tap(t.tomorrow)
        app.tap(t.continueLabel)
        // The week tapped, the budget typed, then the indicator dragged onto the meal: the amount stays.
        app.waitForText(t.step7Title)
        app.tap(t.perWeek)
        // The first editable field on the budget page takes the amount, so "123" replaces whatever
        // it held.
        app.compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("123")
        val week = app.compose.onNodeWithText(t.perWeek)
        val from = week.fetchSemanticsNode().boundsInRoot.center
        val to = app.compose.onNodeWithText(t.perMeal).fetchSemanticsNode().boundsInRoot.center
        // The swipe starts at the week label's centre and moves by the gap between the two
        // centres, ending on the per-meal label: with centres at (100, 400) and (260, 400) it
        // moves 160 px right.
        week.performTouchInput { swipe(center, center + (to - from)) }
        app.waitForText(t.thatIsPerWeek(EnStrings.euros(123.0)))
        // The budget continues as typed; money saved, cook time and time saved keep what they offer.
        for (title in listOf(t.step7Title, t.moneyTitle, t.step8Title, t.timeTitle)) {
            app.waitForText(title)
            app.tap(t.continueLabel)
        }
        // No reminders: the meal-time and reminder pages drop out.
        app.tap(t.notificationsLater)
        app.waitForText(t.utensilsTitle)
        app.tap(t.continueLabel)
        app.tap(t.levelBeginner)
        app.tap(t.continueLabel)
        // The recap: the cooking level is edited, and continuing comes back to the recap.
        app.waitForText(t.generateFirstMenus)
        // The recap joins the diet picked on the profile page to the profile's name with " · ", so
        // finding that text shows the choice reached it.
        assertTrue(app.compose.onAllNodes(hasText("Pork free · ${t.profileMe}", substring = true)).fetchSemanticsNodes().isNotEmpty())
        // The last Edit on the recap is taken to be the cooking level's, since the next tap picks
        // a level.
        app.compose.onAllNodesWithText(EnStrings.edit).onLast().performScrollTo().performClick()
        app.tap(t.levelConfident)
        app.tap(t.continueLabel)
        app.tap(t.generateFirstMenus)

        // The preview: the first night's dish is replaced.
        app.waitForText(t.firstMenusTitle, 20_000)
        app.waitForText(EnStrings.home.replace)
        app.compose.onAllNodesWithText(EnStrings.home.replace).onFirst().performScrollTo().performClick()
        // With an empty dish, replacedBy gives the message's fixed opening; cutting it before the
        // opening quote lets the matcher find the message whatever dish was chosen.
        val said = hasText(EnStrings.home.replacedBy("").substringBefore("“"), substring = true)
        val end = System.currentTimeMillis() + 10_000
        // Polls on real time for up to 10 s, sleeping 20 ms between checks, and fails with an
        // AssertionError if no message appears.
        while (app.compose.onAllNodes(said).fetchSemanticsNodes().isEmpty()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no replace message")
            Thread.sleep(20)
        }
        val message = app.compose.onAllNodes(said).fetchSemanticsNodes().first().config
            .let { it[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString("") }
        // Takes the text between the curly quotes, so "Replaced by “Leek tart”" gives "Leek tart".
        val dish = message.substringAfter("“").substringBefore("”")
        // The message covers the button until it goes.
        app.compose.waitUntil(10_000) { !app.shows(message) }
        // The last night is emptied; its "+" asks which meal, and only the dinner picked comes back.
        val bins = { app.compose.onAllNodesWithContentDescription(EnStrings.home.deleteMeal) }
        // The number of bin icons before the deletion; once the dinner is added back, the same
        // count shows exactly one meal returned.
        val meals = bins().fetchSemanticsNodes().size
        bins().onLast().performScrollTo().performClick()
        // Tapping the text with the same label confirms the deletion the bin asked about.
        app.tap(EnStrings.home.deleteMeal)
        app.compose.onAllNodesWithContentDescription(EnStrings.home.addMealTitle).onLast().performScrollTo().performClick()
        app.tap(EnStrings.home.dinner)
        app.compose.waitUntil(10_000) { bins().fetchSemanticsNodes().size == meals }
        app.tap(t.keepTheseMenus)
        app.waitForText(t.pseudoTitle)
        app.type("Ann")
        app.tap(t.continueLabel)

        // The account, by e-mail.
        app.tap(EnStrings.auth.continueEmail)
        app.type("ann@example.org")
        app.tap(t.continueLabel)
        app.waitForText(EnStrings.auth.newPasswordStepTitle)
        app.type(AppRun.PASSWORD)
        // The second text field takes the password again.
        app.type(AppRun.PASSWORD, 1)
        app.tap(t.continueLabel)
        // The kept week is confirmed, then Home shows it.
        app.waitForText(t.validateAndSeeShopping, 20_000)
        app.tap(t.validateAndSeeShopping)
        app.waitForText(EnStrings.home.seeMyWeek, 20_000)

        // A separate client signs in with the account just made, so the checks see what the server
        // saved and not what the app keeps on screen.
        runBlocking {
            val client = createHttpClient()
            try {
                val url = app.stub.url
                val token = AuthApi(url, client).login(LoginRequest("ann@example.org", AppRun.PASSWORD)).body().accessToken
                // single() fails unless the new account belongs to exactly one household.
                val mine = UsersApi(url, client).apply { setBearerToken(token) }.myHouseholds().body().single()
                val household = HouseholdsApi(url, client).apply { setBearerToken(token) }.getHousehold(mine.householdId).body()
                assertEquals(2, household.defaultServings)
                assertEquals(CookingLevel.confident, household.cookingLevel)
                assertTrue(household.members.single { it.id == mine.memberId }.onboardingComplete)
                val tastes = PreferencesApi(url, client).apply { setBearerToken(token) }.getPreferences(mine.memberId).body()
                // Only the goal tapped on the goals page is stored.
                assertEquals(listOf(MemberGoal.save_time), tastes.goals.goals)

                val plans = MealPlansApi(url, client).apply { setBearerToken(token) }
                val plan = plans.listMealPlans(mine.householdId).body().items.single()
                val week = plans.readWeek(plan.mealPlanId).body()
                // The first night is tomorrow because that start was chosen; the !! fails the test
                // if that night has no meal.
                val first = week.slots.single { it.date == todayHere().plus(DatePeriod(days = 1)) }.meal!!
                // The saved meal's English title, or its French one when there is none, must match
                // the dish named in the replace message.
                assertEquals(dish, first.titleEn ?: first.titleFr)
                // Only dinners were planned, and the meal re-added was a dinner, so no lunch slot
                // holds a meal.
                assertTrue(week.lunchSlots.orEmpty().all { it.meal == null })
            } finally {
                // Closing in finally frees the client even when an assertion above fails.
                client.close()
            }
        }
    }

    @Test
    fun goalsPageWantsAGoal() {
        upToGoals()
        app.tap(t.continueLabel)
        // Lets any page change from the tap settle before checking that the goals page is still
        // the one shown.
        app.compose.waitForIdle()
        assertTrue(app.shows(t.step2Title))
        assertTrue(!app.shows(t.step3Title))
    }
}

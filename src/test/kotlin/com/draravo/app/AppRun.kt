package com.draravo.app

import androidx.compose.ui.test.hasAnyAncestor
import androidx.core.content.FileProvider
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.draravo.app.api.createHttpClient
import com.draravo.app.auth.SignIn
import com.draravo.app.auth.signUpWithPassword
import com.draravo.app.i18n.EnStrings
import com.draravo.app.profile.ensureHousehold
import com.draravo.app.profile.loadMyHousehold
import fr.brinelia.api.apis.PreferencesApi
import fr.brinelia.api.models.MemberUpdate
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import stubs.backend.StubBackend
import stubs.host.registerCalendarProvider

/**
 * One run of the app for a test, as a user has it: the stand-in backend (stubs/backend), emptied, then
 * MainActivity under Robolectric, pointed at it by the base-URL setting. Use it as
 * `@get:Rule val app = AppRun()`, then drive [compose]; the texts are the English ones ([EnStrings]),
 * the phone's language here.
 */
class AppRun : TestRule {
    /** The stand-in backend; started, and its base URL set, before MainActivity reads BuildConfig. */
    val stub: StubBackend = StubBackend.shared().apply { reset() }

    init {
        // The phone's calendar provider, which Robolectric lacks (stubs/host).
        registerCalendarProvider()
        // FileProvider keeps each authority's folders in a static map, but every test gets a new
        // data folder: emptied, the photo uri of this test's cache folder is found.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** The Compose rule that launches MainActivity. */
    val compose = createAndroidComposeRule<MainActivity>()

    override fun apply(base: Statement, description: Description): Statement = compose.apply(base, description)

    /**
     * Waits until [text] shows, for up to [timeoutMs] of real time. It polls rather than using
     * waitUntil, which runs the clock ahead and would let a snackbar's message go by unseen.
     */
    fun waitForText(text: String, timeoutMs: Long = 10_000) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!shows(text)) {
            if (System.currentTimeMillis() > end) throw AssertionError("\"$text\" did not show")
            Thread.sleep(20)
        }
    }

    /** Waits for [text], scrolls it into view when its page scrolls, then taps it. */
    fun tap(text: String) {
        waitForText(text)
        if (compose.onAllNodes(hasText(text) and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) {
            compose.onNodeWithText(text).performScrollTo()
        }
        compose.onNodeWithText(text).performClick()
    }

    /** Types [text] into the [index]th text field of the page. */
    fun type(text: String, index: Int = 0) {
        compose.waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > index }
        compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
    }

    /** Whether [text] is on screen now. */
    fun shows(text: String): Boolean = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Makes an account on the stand-in through the app's own sign-up, with its household and, when
     * [onboarded], its onboarding done, so signing in lands on the tabs.
     */
    fun createAccount(email: String, password: String = PASSWORD, onboarded: Boolean = true) = runBlocking {
        val client = createHttpClient()
        try {
            val done = signUpWithPassword(client, stub.url, email, password, "Ann") as SignIn.Done
            if (onboarded) {
                val token = done.tokens.accessToken
                ensureHousehold(client, stub.url, token, "Ann")
                val me = loadMyHousehold(client, stub.url, token)!!
                PreferencesApi(stub.url, client).apply { setBearerToken(token) }
                    .updateMember(me.memberId, MemberUpdate(onboardingComplete = true))
            }
        } finally {
            client.close()
        }
    }

    /** From the welcome page, signs in with e-mail and password, as a user types them. */
    fun signIn(email: String, password: String = PASSWORD) {
        val auth = EnStrings.auth
        tap(auth.haveAccount)
        tap(auth.continueEmail)
        type(email)
        tap(EnStrings.onboarding.continueLabel)
        waitForText(auth.passwordStepTitle)
        type(password)
        tap(EnStrings.onboarding.continueLabel)
    }

    /** A new onboarded account, signed in through the pages; returns once the tabs show. */
    fun signUp(email: String = "ann@example.org", password: String = PASSWORD) {
        createAccount(email, password)
        signIn(email, password)
        waitForText(EnStrings.home.tabRecipes)
    }

    companion object {
        /** A password the app's rules accept. */
        const val PASSWORD = "Secret123!"
    }
}

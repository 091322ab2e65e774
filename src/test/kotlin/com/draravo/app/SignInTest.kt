package com.draravo.app

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import com.draravo.app.api.createHttpClient
import com.draravo.app.i18n.EnStrings
import fr.brinelia.api.apis.AuthApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.LoginRequest
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Signing up, in and out through MainActivity against the stand-in backend, as a user does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInTest {
    @get:Rule
    val app = AppRun()

    private val auth = EnStrings.auth

    @Test
    fun newEmailIsAskedTheQuestionsBeforeItsAccount() {
        app.waitForText(auth.haveAccount)
        // The first screen, kept for the README's start command.
        val shot = app.compose.onNode(isRoot()).captureToImage().asAndroidBitmap()
        File("target/first-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }

        app.tap(auth.haveAccount)
        app.tap(auth.continueEmail)
        app.type("new@example.org")
        app.tap(EnStrings.onboarding.continueLabel)
        // An unknown address gets its account at the end of the questions, which Start opens.
        app.waitForText(auth.noAccountForEmail)
        app.tap(auth.start)
        app.compose.waitForIdle()
        assertFalse(app.shows(auth.emailStepTitle))
        assertFalse(app.shows(auth.haveAccount))
    }

    @Test
    fun firstSignInMakesTheHouseholdAndOpensOnboarding() {
        app.createAccount("ann@example.org", onboarded = false)
        app.signIn("ann@example.org")
        // The session load finds no household, makes one, and opens the unfinished onboarding.
        app.compose.waitUntil(10_000) { households("ann@example.org") == 1 && !app.shows(EnStrings.home.tabRecipes) }
        assertFalse(app.shows(auth.passwordStepTitle))
    }

    @Test
    fun googleWithoutProviderOnThePhoneSaysSo() {
        app.tap(auth.haveAccount)
        app.tap(auth.continueGoogle)
        app.waitForText(auth.providerUnavailable)
    }

    @Test
    fun wrongPasswordIsSaid() {
        app.createAccount("ann@example.org")
        app.signIn("ann@example.org", "Wrong123!")
        app.waitForText(auth.wrongCredentials)
        assertTrue(app.shows(auth.passwordStepTitle))
    }

    @Test
    fun resetPasswordThenSignInWithTheNewOne() {
        app.createAccount("ann@example.org")
        app.signIn("ann@example.org", "Forgotten1!")
        app.tap(auth.forgotPassword)
        app.type("ann@example.org")
        app.tap(auth.sendCode)
        app.waitForText(auth.codeSent)
        app.type(app.stub.resetCode("ann@example.org")!!, index = 0)
        app.type("Renewed456!", index = 1)
        // The rules show while the new password is typed.
        assertTrue(app.shows(auth.ruleSpecial))
        app.tap(auth.changePassword)
        app.waitForText(auth.passwordChanged)
        // The message goes by before signing in with the new password.
        app.compose.mainClock.advanceTimeBy(5_000)
        app.type("Renewed456!")
        app.tap(EnStrings.onboarding.continueLabel)
        app.waitForText(EnStrings.home.tabRecipes)
    }

    @Test
    fun sessionTheServerEndedSignsOut() {
        app.signUp()
        // The server forgets every session; the app, opened again, finds its kept session refused.
        app.stub.reset()
        app.compose.activityRule.scenario.recreate()
        app.waitForText(auth.sessionEnded)
        app.waitForText(auth.haveAccount)
    }

    /** How many households the stand-in has for [email]'s account. */
    private fun households(email: String): Int = runBlocking {
        val client = createHttpClient()
        try {
            val token = AuthApi(app.stub.url, client).login(LoginRequest(email, AppRun.PASSWORD)).body().accessToken
            UsersApi(app.stub.url, client).apply { setBearerToken(token) }.myHouseholds().body().size
        } finally {
            client.close()
        }
    }
}

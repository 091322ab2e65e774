/*
 * Handles a submitted email by asking the server for its status and letting emailNext pick the
 * outcome. A Stay result is only stored in emailStay; any other result becomes the email step and
 * opens the password page.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.auth.EmailNext
import com.draravo.app.auth.EmailStatus
import com.draravo.app.auth.checkEmail
import com.draravo.app.auth.emailNext
import com.draravo.app.i18n.Strings

import io.ktor.client.HttpClient

/** Checks the email with the server, then either stays on the email page
 * or moves on to the password page. */
internal suspend fun submitEmailAction(
    client: HttpClient,
    baseUrl: String,
    e: String,
    strings: Strings,
    authBusy: MutableState<Boolean>,
    onboardingStep: MutableState<Int?>,
    emailStay: MutableState<EmailNext.Stay?>,
    emailStepState: MutableState<EmailNext>,
    authError: MutableState<String?>,
    authPage: MutableState<AuthPage?>,
) {
    val status: EmailStatus = checkEmail(client, baseUrl, e)
    // Cleared before the branch, so both outcomes end the busy state.
    authBusy.value = false
    // The flag is true only when the onboarding step is exactly 19; a null step gives false.
    when (val next = emailNext(e, status, onboardingStep.value == 19, strings)) {
        is EmailNext.Stay -> emailStay.value = next
        else -> {
            emailStepState.value = next
            // The old error is cleared so it does not carry over onto the password page.
            authError.value = null
            authPage.value = AuthPage.PASSWORD
        }
    }
}

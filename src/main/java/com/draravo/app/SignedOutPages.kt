package com.draravo.app

import androidx.compose.runtime.Composable
import com.draravo.app.auth.EmailNext
import com.draravo.app.auth.EmailStepScreen
import com.draravo.app.auth.ForgotPasswordScreen
import com.draravo.app.auth.LoginScreen
import com.draravo.app.auth.PasswordStepScreen
import com.draravo.app.auth.Provider
import com.draravo.app.auth.ProviderAttempt
import com.draravo.app.auth.SignIn
import com.draravo.app.auth.WelcomeScreen
import com.draravo.app.auth.givenNameOf
import com.draravo.app.auth.signInMessage
import com.draravo.app.auth.signInWithPassword
import com.draravo.app.auth.signInWithProvider
import com.draravo.app.auth.signUpWithPassword
import com.draravo.app.onboarding.OnboardingSteps
import com.draravo.app.profile.nameFromEmail
import kotlinx.coroutines.launch

/**
 * Signed out: the sign-in page of [AppState.authPage]; without one, onboarding when a step is set, else
 * the welcome page. Welcome's start opens onboarding, whose account page (step 19) leads back here to
 * the e-mail and password pages with account creation allowed.
 */
@Composable
internal fun SignedOutPages(state: AppState, providers: List<Provider>, authMethod: suspend (Provider) -> ProviderAttempt) {
    val busy = state.authBusy.value
    val startOnboarding = {
        state.authPage.value = null
        state.authError.value = null
        state.onboardingStep.value = OnboardingSteps.INTRO
    }
    when (state.authPage.value) {
        AuthPage.LOGIN -> LoginScreen(
            providers = providers,
            busy = busy,
            error = state.authError.value,
            onBack = {
                state.authError.value = null
                state.authPage.value = null
            },
            onProvider = { provider -> signInWith(state, provider, authMethod) },
            onEmail = {
                state.authError.value = null
                state.emailStay.value = null
                state.authPage.value = AuthPage.EMAIL
            },
            onStart = startOnboarding,
            // The demo account the settings name (BuildConfig.DEV_EMAIL); none by default.
            onDemo = if (BuildConfig.DEV_EMAIL.isBlank()) null else { { demoSignIn(state) } },
        )
        AuthPage.EMAIL -> EmailStepScreen(
            busy = busy,
            message = state.emailStay.value?.message,
            offerStart = state.emailStay.value?.offerStart == true,
            // From onboarding's account page, back returns there; from the login page, to it.
            onBack = {
                state.emailStay.value = null
                state.authPage.value = if (state.onboardingStep.value != null) null else AuthPage.LOGIN
            },
            onContinue = { email ->
                state.authBusy.value = true
                state.scope.launch {
                    submitEmailAction(
                        state.client, state.baseUrl, email, state.strings, state.authBusy, state.onboardingStep,
                        state.emailStay, state.emailStep, state.authError, state.authPage,
                    )
                }
            },
            onStart = startOnboarding,
            onEdit = { state.emailStay.value = null },
        )
        AuthPage.PASSWORD -> {
            val next = state.emailStep.value
            val email = (next as? EmailNext.Create)?.email ?: (next as? EmailNext.SignIn)?.email.orEmpty()
            PasswordStepScreen(
                email = email,
                create = next is EmailNext.Create,
                busy = busy,
                error = state.authError.value,
                onBack = {
                    state.authError.value = null
                    state.authPage.value = AuthPage.EMAIL
                },
                onContinue = { password ->
                    state.authBusy.value = true
                    state.authError.value = null
                    state.scope.launch {
                        // A new account is named with the pseudo given during onboarding.
                        val result = if (next is EmailNext.Create) {
                            signUpWithPassword(state.client, state.baseUrl, email, password, state.pseudo.value)
                        } else {
                            signInWithPassword(state.client, state.baseUrl, email, password)
                        }
                        openSession(state, result)
                    }
                },
                onForgot = {
                    state.authError.value = null
                    state.authPage.value = AuthPage.FORGOT
                },
            )
        }
        AuthPage.FORGOT -> ForgotPasswordScreen(
            onBack = { state.authPage.value = AuthPage.PASSWORD },
            send = { email -> requestPasswordResetAction(state.client, state.baseUrl, email) },
            confirm = { code, password -> confirmPasswordResetAction(state.client, state.baseUrl, code, password) },
            // Back to the password page, to sign in with the new one.
            onDone = { message ->
                state.authPage.value = AuthPage.PASSWORD
                state.scope.launch { state.messages.showSnackbar(message) }
            },
        )
        null -> if (state.onboardingStep.value != null) {
            OnboardingPages(state, providers, authMethod)
        } else {
            WelcomeScreen(onStart = startOnboarding, onLogin = { state.authPage.value = AuthPage.LOGIN })
        }
    }
}

/**
 * Ends a sign-in attempt: on success the session opens and App signs in (which loads the session);
 * otherwise the page shows what went wrong.
 */
internal fun openSession(state: AppState, result: SignIn) {
    state.authBusy.value = false
    if (result is SignIn.Done) {
        state.auth.open(result.tokens)
        state.authError.value = null
        state.authPage.value = null
        // Answers given signed out (the account page ends onboarding) are saved before the session loads.
        if (state.onboardingStep.value == OnboardingSteps.ACCOUNT) {
            state.scope.launch {
                keepOnboarding(state)
                state.signedIn.value = true
            }
        } else {
            state.signedIn.value = true
        }
    } else {
        state.authError.value = signInMessage(result, state.strings)
    }
}

/**
 * Signs in with [provider]: the phone's own sign-in gives an identity token, which the backend turns
 * into a session. A dismissed picker says nothing; a provider this phone can't use says so.
 */
internal fun signInWith(state: AppState, provider: Provider, authMethod: suspend (Provider) -> ProviderAttempt) {
    state.authBusy.value = true
    state.authError.value = null
    state.scope.launch {
        when (val attempt = authMethod(provider)) {
            is ProviderAttempt.Token -> openSession(
                state,
                signInWithProvider(
                    state.client, state.baseUrl, provider, attempt.idToken,
                    attempt.givenName ?: givenNameOf(attempt.idToken),
                ),
            )
            ProviderAttempt.Cancelled -> state.authBusy.value = false
            ProviderAttempt.Unavailable, ProviderAttempt.Failed -> openSession(state, SignIn.ProviderUnavailable)
        }
    }
}

/**
 * Signs in to the dev build's demo account ([BuildConfig.DEV_EMAIL]), creating it on first use, as
 * session/AppSession.kt demo does.
 */
internal fun demoSignIn(state: AppState) {
    state.authBusy.value = true
    state.scope.launch {
        val email = BuildConfig.DEV_EMAIL
        val password = BuildConfig.DEV_PASSWORD
        val result = signInWithPassword(state.client, state.baseUrl, email, password)
        openSession(
            state,
            if (result != SignIn.WrongCredentials) result
            else signUpWithPassword(state.client, state.baseUrl, email, password, nameFromEmail(email)),
        )
    }
}

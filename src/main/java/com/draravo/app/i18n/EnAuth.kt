/*
 * English implementation of the authentication texts. It covers the welcome, login, email-first
 * signup, account creation, password reset and provider re-confirmation screens, plus their error
 * messages. As a non-abstract object it must supply every member of the interface. Overrides match
 * by name, so the grouping here can differ from the interface's order. Only the two email-step
 * subtitles are functions; each inserts the given address into its sentence.
 */
package com.draravo.app.i18n

object EnAuth : AuthTexts {

    override val tagline = "Everyone's tastes, one plan."
    override val start = "Get started"
    override val haveAccount = "I already have an account"

    override val loginTitle = "Welcome back!"
    override val loginSubtitle = "Sign in to find your week."
    override val continueGoogle = "Continue with Google"
    override val continueApple = "Continue with Apple"
    override val or = "or"
    override val email = "Email address"
    override val password = "Password"
    override val login = "Sign in"
    override val forgotPassword = "Forgot your password?"
    /**
     * Repeats the wording of start so that this link reads as the same action as the welcome
     * button.
     */
    override val noAccountYet = "No account yet? Get started"
    override val demoAccount = "Demo account (dev)"

    override val continueEmail = "Continue with email"
    override val emailStepTitle = "What's your email address?"
    override val emailStepSubtitle = "We'll check whether you already have an account."
    override val passwordStepTitle = "Your password"
    /**
     * The address is inserted exactly as passed, with no trimming or masking; the new-password
     * subtitle below does the same.
     */
    override fun passwordStepSubtitle(email: String) = "Good to see you again! Your account: $email"
    override val newPasswordStepTitle = "Choose your password"
    override fun newPasswordStepSubtitle(email: String) = "Your account will be created with $email."
    /**
     * Says that the signup answers come before the account exists, which matches accountTitle
     * presenting account creation as the last step.
     */
    override val noAccountForEmail = "No account with this address yet. Answer a few questions first: your account is created at the end."
    override val providerOnly = "This address is linked to Google or Apple: continue with that button."

    override val accountTitle = "Last step: your account"
    override val accountSubtitle = "To keep your answers and find your week on all your devices."
    override val firstName = "Your first name"
    override val passwordHint = "Password"
    override val passwordConfirm = "Confirm your password"
    override val passwordsDiffer = "The two passwords don't match."
    override val passwordWeak = "Your password doesn't meet all the rules yet."
    /**
     * These five rule labels describe the password checks in the account-creation step.
     * passwordTooShort and invalid repeat the same length and character rules, so a change to the
     * rules means updating all three places.
     */
    override val ruleLength = "At least 8 characters"
    override val ruleUppercase = "An uppercase letter"
    override val ruleLowercase = "A lowercase letter"
    override val ruleDigit = "A number"
    override val ruleSpecial = "A special character (! ? - @ …)"
    override val createAccount = "Create my account"
    override val welcomeBack = "Welcome back! Your account already had its answers: we're keeping them."

    override val resetTitle = "Forgotten password"
    override val resetText = "Enter your address: we'll send you a code to choose a new password."
    override val sendCode = "Send the code"
    /**
     * Worded to read the same whether or not the address has an account.
     */
    override val codeSent = "If an account exists for this address, a code is on its way."
    override val code = "Code received by email"
    override val newPassword = "New password"
    override val changePassword = "Change my password"
    override val passwordChanged = "Password changed: sign in with the new one."

    override val emailInvalid = "This email address isn't valid."
    override val passwordTooShort = "At least 8 characters."
    override val firstNameMissing = "Enter your first name."
    override val codeWrong = "This code is wrong or has expired: ask for a new one."
    override val wrongCredentials = "Wrong email address or password."
    /**
     * alreadyRegistered and emailInUse both report a taken address; only emailInUse points to
     * signing in with a password.
     */
    override val alreadyRegistered = "This address already has an account: sign in."
    override val tooManyAttempts = "Too many attempts: try again in a few minutes."
    override val providerUnavailable = "This sign-in isn't available yet: use your email address."
    override val emailInUse = "This address already has an account: sign in with your password."
    override val emailMissing = "Your email address wasn't shared: try again and share it."
    override val invalid = "Check your address and password (8 characters, an uppercase letter, a lowercase letter, a number, a special character)."
    override val noServer = "The server isn't answering. Try again in a moment."
    /**
     * Asks for the phone's date and time to be set to automatic, rather than naming a specific
     * time.
     */
    override val clockWrong = "Your phone's date or time is wrong: set them to automatic, then try again."
    override val sessionEnded = "Your session has expired: sign in again."

    override val signOut = "Sign out"

    override val confirmWithGoogle = "Confirm with Google"
    override val confirmWithApple = "Confirm with Apple"
    /**
     * Message for an account that has no password, where re-signing in through the linked provider
     * replaces typing one. reauthFailed covers the case where that sign-in returns a different
     * account.
     */
    override val deleteWithProvider = "Your account has no password: sign in again to confirm."
    override val reauthFailed = "That's not the linked account: sign in with the right one."
}

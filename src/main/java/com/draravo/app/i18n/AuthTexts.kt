package com.draravo.app.i18n

/** Auth screens: welcome, login, signup, reset. */
interface AuthTexts {
    /** Welcome screen. */
    val tagline: String
    val start: String
    val haveAccount: String

    /** Login. */
    val loginTitle: String
    val loginSubtitle: String
    val continueGoogle: String
    val continueApple: String
    val or: String
    val email: String
    val password: String
    val login: String
    val forgotPassword: String
    val noAccountYet: String
    val demoAccount: String

    /** Signup, final step: account creation. */
    val accountTitle: String
    val accountSubtitle: String
    val firstName: String
    val passwordHint: String
    val passwordConfirm: String
    val passwordsDiffer: String
    val passwordWeak: String
    /**
     * The five rule labels match the list in the `invalid` message and the 8 in
     * `passwordTooShort`, so change them together.
     */
    val ruleLength: String
    val ruleUppercase: String
    val ruleLowercase: String
    val ruleDigit: String
    val ruleSpecial: String
    val createAccount: String
    val welcomeBack: String

    /** Email-first signup flow: the address is typed first, then the sign-in method is
     *  chosen (Google/Apple) or a password is created. */
    val continueEmail: String
    val emailStepTitle: String
    val emailStepSubtitle: String
    val passwordStepTitle: String
    /**
     * The address is placed inside the sentence, so each language chooses where it goes.
     */
    fun passwordStepSubtitle(email: String): String
    val newPasswordStepTitle: String
    fun newPasswordStepSubtitle(email: String): String
    val noAccountForEmail: String
    /**
     * Used when the typed address belongs to a Google or Apple sign-in.
     */
    val providerOnly: String

    /** Reset. */
    val resetTitle: String
    val resetText: String
    val sendCode: String
    val codeSent: String
    val code: String
    val newPassword: String
    val changePassword: String
    val passwordChanged: String

    /** Errors. */
    val emailInvalid: String
    val passwordTooShort: String
    val firstNameMissing: String
    val codeWrong: String
    val wrongCredentials: String
    val alreadyRegistered: String
    val tooManyAttempts: String
    val providerUnavailable: String
    val emailInUse: String
    val emailMissing: String
    val invalid: String
    val noServer: String
    /**
     * Shown to ask the user to set the phone's date and time to automatic.
     */
    val clockWrong: String
    val sessionEnded: String

    val signOut: String

    /** Confirmation through Google/Apple for accounts without a password. */
    val confirmWithGoogle: String
    val confirmWithApple: String
    val deleteWithProvider: String
    val reauthFailed: String
}

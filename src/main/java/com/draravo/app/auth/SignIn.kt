package com.draravo.app.auth

/** What a sign-in attempt came to. */
sealed interface SignIn {

    /** Signed in. */
    data class Done(val tokens: AuthTokens, val accountCreated: Boolean) : SignIn

    /** The server could not be reached. */
    data object NoServer : SignIn

    /** The sign-in provider was not available. */
    data object ProviderUnavailable : SignIn

    /** The account is already registered. */
    data object AlreadyRegistered : SignIn

    /** The email address is already in use. */
    data object EmailInUse : SignIn

    /** No email address was given. */
    data object EmailMissing : SignIn

    /** The credentials did not match. */
    data object WrongCredentials : SignIn

    /** The input was rejected as invalid. */
    data object Invalid : SignIn

    /** Too many attempts. */
    data object TooManyAttempts : SignIn

    /** The device clock is off. */
    data object ClockWrong : SignIn
}

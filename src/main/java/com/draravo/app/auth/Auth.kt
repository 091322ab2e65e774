package com.draravo.app.auth

import com.draravo.app.api.isClockProblem
import com.draravo.app.i18n.Strings
import com.draravo.app.recipe.errorCode
import fr.brinelia.api.apis.AuthApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.LoginRequest
import fr.brinelia.api.models.LogoutRequest
import fr.brinelia.api.models.PasswordResetConfirm
import fr.brinelia.api.models.PasswordResetRequest
import fr.brinelia.api.models.RefreshRequest
import fr.brinelia.api.models.SocialLoginRequest
import fr.brinelia.api.models.UserCreate
import fr.brinelia.api.models.UserRead
import io.ktor.client.HttpClient
import io.ktor.client.statement.bodyAsText
import java.util.concurrent.CancellationException
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/** Contrôle de forme seulement : une arobase, et un point dans le domaine. */
public fun emailLooksValid(email: String): Boolean =
    Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email.trim())

public const val MIN_PASSWORD_LENGTH: Int = 8

public fun passwordLongEnough(password: String): Boolean = password.length >= MIN_PASSWORD_LENGTH

public fun normalizeEmail(email: String): String = email.trim().lowercase()

private fun PasswordRule.passedBy(password: String): Boolean = when (this) {
    PasswordRule.LENGTH -> password.length >= MIN_PASSWORD_LENGTH
    PasswordRule.UPPERCASE -> password.any { it.isUpperCase() }
    PasswordRule.LOWERCASE -> password.any { it.isLowerCase() }
    PasswordRule.DIGIT -> password.any { it.isDigit() }
    // Caractère spécial : ni lettre, ni chiffre, ni espace.
    PasswordRule.SPECIAL -> password.any { !it.isLetterOrDigit() && !it.isWhitespace() }
}

/** Les règles que le mot de passe ne respecte pas encore. */
public fun passwordRuleFailures(password: String): List<PasswordRule> =
    PasswordRule.entries.filter { !it.passedBy(password) }

/**
 * Strong means all five rules pass, e.g. "Abcdef1!" but not "abcdefg1".
 */
public fun passwordStrong(password: String): Boolean = passwordRuleFailures(password).isEmpty()

/** Chaque règle, avec son état pour ce mot de passe. */
public fun passwordChecks(password: String): List<Pair<PasswordRule, Boolean>> =
    PasswordRule.entries.map { it to it.passedBy(password) }

/**
 * An empty password never matches, even against an empty confirmation.
 */
public fun passwordsMatch(password: String, confirmation: String): Boolean =
    password.isNotEmpty() && password == confirmation

public fun PasswordRule.label(s: Strings): String = when (this) {
    PasswordRule.LENGTH -> s.auth.ruleLength
    PasswordRule.UPPERCASE -> s.auth.ruleUppercase
    PasswordRule.LOWERCASE -> s.auth.ruleLowercase
    PasswordRule.DIGIT -> s.auth.ruleDigit
    PasswordRule.SPECIAL -> s.auth.ruleSpecial
}

/** Le message à afficher pour une issue de connexion ; vide en cas de succès. */
public fun signInMessage(outcome: SignIn, s: Strings): String = when (outcome) {
    is SignIn.Done -> ""
    SignIn.WrongCredentials -> s.auth.wrongCredentials
    SignIn.AlreadyRegistered -> s.auth.alreadyRegistered
    SignIn.TooManyAttempts -> s.auth.tooManyAttempts
    SignIn.ProviderUnavailable -> s.auth.providerUnavailable
    SignIn.EmailInUse -> s.auth.emailInUse
    SignIn.EmailMissing -> s.auth.emailMissing
    SignIn.Invalid -> s.auth.invalid
    SignIn.NoServer -> s.auth.noServer
    SignIn.ClockWrong -> s.auth.clockWrong
}

/**
 * Lit le prénom (`given_name`) dans la charge utile d'un jeton d'identité,
 * sans en vérifier la signature. `null` s'il est absent, vide ou illisible.
 */
@OptIn(ExperimentalEncodingApi::class)
public fun givenNameOf(idToken: String): String? {
    // A token of the form header.payload.signature; with fewer than two parts there is no payload
    // and the result is null.
    val payload = idToken.split('.').getOrNull(1) ?: return null
    val json = try {
        // Token parts are base64url, usually without padding; ABSENT_OPTIONAL accepts them with or
        // without it. Bad base64 throws IllegalArgumentException, handled below.
        Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT_OPTIONAL).decode(payload).decodeToString()
    } catch (e: IllegalArgumentException) {
        return null
    }
    // The value stops at the first double quote, and a blank name becomes null.
    return Regex("\"given_name\"\\s*:\\s*\"([^\"]*)\"").find(json)?.groupValues?.get(1)?.ifBlank { null }
}

// ─── Commandes ─────────────────────────────────────────────────────────────

public suspend fun signInWithPassword(
    client: HttpClient,
    baseUrl: String,
    email: String,
    password: String,
): SignIn = guarded(SignIn.NoServer, SignIn.ClockWrong) {
    val response = AuthApi(baseUrl, client).login(
        LoginRequest(email = normalizeEmail(email), password = password),
    )
    if (!response.success) {
        return@guarded refusal(response.status, errorCode(response.response.bodyAsText()))
    }
    val pair = response.body()
    // A password sign-in never reports a new account; signUpWithPassword sets the flag itself.
    SignIn.Done(AuthTokens(pair.accessToken, pair.refreshToken, pair.expiresIn), accountCreated = false)
}

public suspend fun signUpWithPassword(
    client: HttpClient,
    baseUrl: String,
    email: String,
    password: String,
    displayName: String,
): SignIn = guarded(SignIn.NoServer, SignIn.ClockWrong) {
    // A blank display name is sent as null, not as an empty string.
    val response = UsersApi(baseUrl, client).createUser(
        UserCreate(
            email = normalizeEmail(email),
            password = password,
            displayName = displayName.trim().ifBlank { null },
        ),
    )
    // A refused creation is mapped like a sign-in refusal, e.g. 429 gives TooManyAttempts.
    if (!response.success) {
        return@guarded refusal(response.status, errorCode(response.response.bodyAsText()))
    }
    // Une fois le compte créé, on s'y connecte avec les mêmes identifiants.
    when (val session = signInWithPassword(client, baseUrl, email, password)) {
        is SignIn.Done -> session.copy(accountCreated = true)
        // Identifiants refusés juste après la création : présenté comme un
        // compte déjà existant.
        SignIn.WrongCredentials -> SignIn.AlreadyRegistered
        else -> session
    }
}

public suspend fun signInWithProvider(
    client: HttpClient,
    baseUrl: String,
    provider: Provider,
    idToken: String,
    displayName: String?,
): SignIn = guarded(SignIn.NoServer, SignIn.ClockWrong) {
    // A display name of spaces is sent as null.
    val request = SocialLoginRequest(idToken, displayName?.trim()?.ifBlank { null })
    val api = AuthApi(baseUrl, client)
    // Every provider other than GOOGLE goes to the Apple endpoint.
    val response = if (provider == Provider.GOOGLE) api.loginGoogle(request) else api.loginApple(request)
    if (!response.success) {
        return@guarded refusal(response.status, errorCode(response.response.bodyAsText()))
    }
    val pair = response.body()
    SignIn.Done(
        AuthTokens(pair.accessToken, pair.refreshToken, pair.expiresIn.toLong()),
        accountCreated = pair.accountCreated,
    )
}

public suspend fun refreshTokens(
    client: HttpClient,
    baseUrl: String,
    refreshToken: String,
): Refreshed = guarded(Refreshed.NoServer, Refreshed.ClockWrong) {
    val response = AuthApi(baseUrl, client).refresh(RefreshRequest(refreshToken))
    if (!response.success) {
        // Only a 401 ends the session; any other refusal is reported as NoServer, like a network
        // failure.
        return@guarded if (response.status == 401) Refreshed.Ended else Refreshed.NoServer
    }
    val pair = response.body()
    Refreshed.Done(AuthTokens(pair.accessToken, pair.refreshToken, pair.expiresIn))
}

/** `true` si le serveur a confirmé la déconnexion. */
public suspend fun signOut(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    refreshToken: String,
): Boolean = guarded(false) {
    // Logout needs both tokens: the access token as bearer and the refresh token in the body.
    AuthApi(baseUrl, client).apply { setBearerToken(accessToken) }
        .logout(LogoutRequest(refreshToken)).success
}

/** Demander une réinitialisation du mot de passe. `true` si le serveur l'a acceptée. */
public suspend fun requestPasswordReset(
    client: HttpClient,
    baseUrl: String,
    email: String,
): Boolean = guarded(false) {
    AuthApi(baseUrl, client)
        .requestPasswordReset(PasswordResetRequest(normalizeEmail(email))).success
}

public suspend fun confirmPasswordReset(
    client: HttpClient,
    baseUrl: String,
    code: String,
    newPassword: String,
): PasswordReset = guarded(PasswordReset.NO_SERVER) {
    val response = AuthApi(baseUrl, client).confirmPasswordReset(
        PasswordResetConfirm(code = code.trim(), newPassword = newPassword),
    )
    if (response.success) return@guarded PasswordReset.DONE

    // The body's error code is checked before the status; CODE_INVALID gives WRONG_CODE whatever
    // the status.
    when (errorCode(response.response.bodyAsText())) {
        "CODE_INVALID" -> PasswordReset.WRONG_CODE
        else -> when (response.status) {
            // Must stay above the 4xx range, since `when` takes the first matching branch and 422
            // is also in 400..499.
            422 -> PasswordReset.INVALID
            // Les autres refus 4xx sont traités comme un mauvais code.
            in 400..499 -> PasswordReset.WRONG_CODE
            else -> PasswordReset.NO_SERVER
        }
    }
}

/** Relit le profil de l'utilisateur connecté. `null` si le serveur refuse ou ne répond pas. */
public suspend fun loadMe(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
): UserRead? = guarded(null) {
    val response = UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }.readMe()
    // A refusal gives null, the same as an unreachable server.
    if (!response.success) null else response.body()
}

// ─── Internes ──────────────────────────────────────────────────────────────

private fun refusal(status: Int, code: String?): SignIn = when {
    // Contrôlé avant le statut : un jeton expiré est un problème d'horloge,
    // pas de mauvais identifiants.
    code == "SOCIAL_TOKEN_EXPIRED" -> SignIn.ClockWrong
    // Order matters: a 401 or 429 wins over the social error codes below, so a 401 carrying
    // SOCIAL_EMAIL_IN_USE yields WrongCredentials.
    status == 401 -> SignIn.WrongCredentials
    status == 429 -> SignIn.TooManyAttempts
    code == "SOCIAL_LOGIN_UNAVAILABLE" -> SignIn.ProviderUnavailable
    code == "SOCIAL_EMAIL_IN_USE" -> SignIn.EmailInUse
    code == "SOCIAL_EMAIL_MISSING" -> SignIn.EmailMissing
    // Reached only when no known code matched, so a 400 with SOCIAL_EMAIL_MISSING still gives
    // EmailMissing.
    status == 422 || status == 400 -> SignIn.Invalid
    else -> SignIn.NoServer
}

/**
 * Without clockFallback, a clock error gives the same result as any other error.
 */
private suspend fun <T> guarded(
    fallback: T,
    clockFallback: T = fallback,
    block: suspend () -> T,
): T = try {
    block()
} catch (cancelled: CancellationException) {
    // Rethrown before the generic catch so that a cancelled coroutine stays cancelled instead of
    // being turned into the fallback value.
    throw cancelled
} catch (error: Exception) {
    // Une erreur d'horloge a son propre résultat, pour que l'écran puisse
    // demander de régler l'heure ; toute autre erreur donne le repli.
    if (isClockProblem(error)) clockFallback else fallback
}

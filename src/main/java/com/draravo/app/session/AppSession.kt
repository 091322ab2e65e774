package com.draravo.app.session

import com.draravo.app.api.AppIdentity
import com.draravo.app.api.PhotoBytesCache
import com.draravo.app.api.createHttpClient
import com.draravo.app.api.loadMedia
import com.draravo.app.api.publicOrSignedIn
import com.draravo.app.auth.AuthSession
import com.draravo.app.auth.Provider
import com.draravo.app.auth.SessionStore
import com.draravo.app.auth.SignIn
import com.draravo.app.auth.loadMe
import com.draravo.app.auth.signInWithPassword
import com.draravo.app.auth.signInWithProvider
import com.draravo.app.auth.signUpWithPassword
import com.draravo.app.home.HomeState
import com.draravo.app.home.WeekHome
import com.draravo.app.home.loadHome
import com.draravo.app.home.loadWeekHome
import com.draravo.app.i18n.FrStrings
import com.draravo.app.profile.ensureHousehold
import com.draravo.app.profile.nameFromEmail

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine

import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/**
 * The app's long-lived plumbing: one shared [AuthSession] together with
 * the HTTP clients it seeds, and the sign-in, sign-out and home reads
 * built on them.
 */
class AppSession(
    /** The backend's public origin. */
    val baseUrl: String,
    store: SessionStore,
    engine: HttpClientEngine? = null,
    app: AppIdentity? = null,
) {
    /**
     * The unauthorized callback reads auth, not session: this client is built before session
     * exists, and auth stays null until the session below is created.
     */
    val client: HttpClient = createHttpClient(engine, onUnauthorized = { auth?.forgetAccess() }, app = app)
    private val mediaClient: HttpClient = createHttpClient(engine, false, { auth?.forgetAccess() }, app)

    /** Reached by the clients' callbacks, which may run before [session] is set. */
    private var auth: AuthSession? = null
    /**
     * AuthSession needs client, while client's callback needs the session, so auth is filled in
     * here to close that loop for both clients.
     */
    private val session: AuthSession = AuthSession(client, baseUrl, store).also { auth = it }

    /** Whether the session holds an account. */
    fun hasAccount(): Boolean = session.hasAccount

    /** Whether the session has ended. */
    fun sessionEnded(): Boolean = session.ended

    /** Drop the session's access token; the photo cache is left as it is. */
    fun forget() { session.forgetAccess() }

    /** The current access token, or null when there is none. */
    suspend fun token(): String? = session.token()

    /** On [SignIn.Done] the photo cache is cleared and the session opened. */
    private suspend fun opened(result: SignIn): SignIn {
        if (result !is SignIn.Done) return result
        // The cache is cleared before the new session opens, so photos cached under an earlier
        // session are not served to this one.
        photoBytes.clear()
        session.open(result.tokens)
        return result
    }

    /** Password-based sign-in. */
    suspend fun signIn(email: String, password: String): SignIn =
        opened(signInWithPassword(client, baseUrl, email, password))

    /** First-time password registration. */
    suspend fun signUp(
        email: String,
        password: String,
        displayName: String,
    ): SignIn = opened(signUpWithPassword(client, baseUrl, email, password, displayName))

    /** Sign in with an identity provider's id token. */
    suspend fun signInWith(
        provider: Provider,
        idToken: String,
        displayName: String?,
    ): SignIn =
        opened(signInWithProvider(client, baseUrl, provider, idToken, displayName))

    /**
     * Sign in with the given credentials; when they are wrong, create the
     * account instead, named after the e-mail address.
     */
    suspend fun demo(email: String, password: String): SignIn {
        val result = signIn(email, password)
        // Only wrong credentials lead to sign-up; a success or any other failure is returned
        // unchanged.
        if (result != SignIn.WrongCredentials) return result
        return signUp(email, password, nameFromEmail(email))
    }

    /** Remote sign-out; the photo cache is cleared even when it fails. */
    suspend fun signOut() {
        // The finally clears the cache even when remote sign-out throws; the exception still
        // propagates.
        try { session.signOut() }
        finally { photoBytes.clear() }
    }

    /** Clear the local session, then the photo cache. */
    suspend fun clear() {
        session.clear()
        photoBytes.clear()
    }

    /**
     * Resolve what the home screen should show, creating a household
     * first when the account has none and then loading home again.
     */
    internal suspend fun home(today: LocalDate): HomeState {
        // Without a token, a wrong clock is reported on its own; any other cause gives Failed with
        // an empty message.
        val accessToken = token()
            ?: return if (session.clockWrong) HomeState.ClockWrong
            else HomeState.Failed("")
        val state = loadHome(client, baseUrl, accessToken, today)
        if (state != HomeState.NoHousehold) return state

        val me = loadMe(client, baseUrl, accessToken)
        // A non-blank display name comes first, then a name derived from the e-mail; when loadMe
        // returns null, the localized default is used.
        val name = me?.displayName?.takeIf { it.isNotBlank() }
            ?: me?.email?.let(::nameFromEmail) ?: FrStrings.onboarding.profileMe
        // If no household could be ensured, the original NoHousehold state is returned.
        ensureHousehold(client, baseUrl, accessToken, name) ?: return state
        // Home is reloaded once only, so a repeated NoHousehold is returned as is.
        return loadHome(client, baseUrl, accessToken, today)
    }

    /** The household's week page; null when there is no access token. */
    suspend fun weekHome(mealPlanId: String, householdId: String): WeekHome? {
        val accessToken = token() ?: return null
        return loadWeekHome(client, baseUrl, accessToken, mealPlanId, householdId)
    }

    /** Photo bytes memoized per path; cleared on sign-in, sign-out and [clear]. */
    private val photoBytes = PhotoBytesCache()

    /** Photo bytes from the media client, loaded publicly or with the
     *  account's token depending on [hasAccount]; null when none could be loaded. */
    suspend fun photo(path: String): ByteArray? = photoBytes.getOrLoad(path) {
        // hasAccount is read when the bytes are first loaded; later calls for the same path return
        // the cached bytes.
        publicOrSignedIn(hasAccount(), ::token) { accessToken ->
            loadMedia(mediaClient, baseUrl, accessToken, path)
        }
    }

}

/** "Today" in the device's own time zone. */
fun todayHere(): LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault())

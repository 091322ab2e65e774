package com.draravo.app.auth

import com.draravo.app.home.needsNewLogin

import io.ktor.client.HttpClient

import kotlin.time.TimeMark
import kotlin.time.TimeSource

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The account, in memory plus disk: the refresh token, the short access
 * token, and lazy refresh.
 */
class AuthSession(
    private val client: HttpClient,
    private val baseUrl: String,
    private val store: SessionStore,
    private val clock: TimeSource = TimeSource.Monotonic,
) {

    /** An account is remembered while an access token is held or a
     *  refresh token is on disk. Whether the server still honours it
     *  shows only when [token] refreshes: a refusal sets [ended]. */
    val hasAccount: Boolean get() = access != null || store.load() != null

    /** Set when the server refused to refresh the session. */
    var ended = false
        private set

    /** Set when the last refresh failed because the clock was wrong. */
    var clockWrong = false
        private set

    /**
     * Kept only in memory; only the refresh token goes to disk through [store].
     */
    private var access: String? = null
    private var mark: TimeMark? = null
    private var lifetime = ACCESS_FALLBACK
    private val refreshing = Mutex()

    /** A fresh pair: persist the refresh one, remember when the access
     *  one expires (by our clock). */
    fun open(tokens: AuthTokens) {
        store.save(tokens.refreshToken)
        access = tokens.accessToken
        // Monotonic by default, so wall-clock changes don't shorten or stretch the token's
        // lifetime.
        mark = clock.markNow()
        lifetime = tokens.expiresInSeconds
        ended = false
    }

    fun forgetAccess() {
        access = null
        mark = null
    }

    /** The access token, renewed if it has waited out.
     *
     *  The mutex keeps two callers from refreshing at once. A refusal
     *  from the server sets [ended]. */
    suspend fun token(): String? = refreshing.withLock {
        // Read inside the lock, so a caller that waited sees the token another caller just
        // refreshed.
        val current = access
        val since = mark
        if (current != null && since != null &&
            !needsNewLogin(since.elapsedNow().inWholeSeconds, lifetime)
        ) {
            return@withLock current
        }
        val stored = store.load() ?: return@withLock null
        val answer = refreshTokens(client, baseUrl, stored)
        // Set on every refresh attempt, so it reflects only the latest one.
        clockWrong = answer == Refreshed.ClockWrong
        when (answer) {
            is Refreshed.Done -> {
                open(answer.tokens)
                answer.tokens.accessToken
            }
            Refreshed.Ended -> {
                // Wipes the stored refresh token and the access token.
                clear()
                ended = true
                null
            }
            // The refresh token stays on disk.
            Refreshed.ClockWrong -> null
            Refreshed.NoServer -> null
        }
    }

    /** Forgets the session here, then tells the server if there was a
     *  session to end. */
    suspend fun signOut() {
        // Fetched before [clear], which would leave nothing to send the server.
        val current = token()
        val stored = store.load()
        clear()
        // Without both a refresh token and an access token, the server is not told.
        if (stored != null && current != null) {
            signOut(client, baseUrl, current, stored)
        }
    }

    fun clear() {
        store.save(null)
        access = null
        mark = null
    }

    private companion object {
        // Used only until the server says otherwise.
        const val ACCESS_FALLBACK = 15L * 60
    }
}

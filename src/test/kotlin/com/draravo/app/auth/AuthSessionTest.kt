/*
 * Checks how AppSession keeps and renews the account's tokens, using a LocalServer that answers
 * each path with a status and JSON body the test chooses and records every request it gets. The
 * first test covers login, a refresh when the token is near its end and a refresh after a 401,
 * then compares the exact request log. The second starts from a refresh token already saved on
 * disk and switches the server between 503 and 401 to see which one ends the session.
 */
package com.draravo.app.auth

import com.draravo.app.FileSessionStore
import com.draravo.app.LocalServer
import com.draravo.app.session.AppSession
import com.draravo.app.ui.fileLocalStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account's tokens as the app holds them: [AppSession] over a file store, against a server on
 * this machine. Under Robolectric, since the HTTP engine looks for Android's platform classes.
 */
@RunWith(RobolectricTestRunner::class)
class AuthSessionTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; the file store behind
     * the session reads and writes session.txt in it.
     */
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Builds what a token endpoint answers, with expiresIn in seconds: pair("a1", "r1", 180) gives
     * status 200 and a body whose expires_in is 180.
     */
    private fun pair(access: String, refresh: String, expiresIn: Int) =
        200 to """{"access_token":"$access","refresh_token":"$refresh","expires_in":$expiresIn}"""

    @Test
    fun theAccessTokenIsRenewedNearItsEndAndAfterARefusal() = runBlocking {
        // The n-th refresh hands out tokens numbered n + 1, so the first gives a2/r2 and the
        // second gives a3/r3, which the asserts below expect.
        var refreshes = 0
        // The handler gets the request path and returns status and body; its second argument is
        // unused. Every other path, /users/me included, answers 401.
        LocalServer { path, _ ->
            when (path) {
                // Lives 180 s, all of it inside the safety margin: stale at once.
                "/auth/login" -> pair("a1", "r1", 180)
                "/auth/refresh" -> (++refreshes + 1).let { pair("a$it", "r$it", 900) }
                else -> 401 to """{"detail":"expired"}"""
            }
        }.use { server ->
            val files = fileLocalStore(dir.root)
            val app = AppSession(server.baseUrl, FileSessionStore(files))
            // The email has capitals and a trailing space; the logged login body below shows it is
            // sent trimmed and lowercased.
            assertTrue(app.signIn("Ana@Example.org ", "secret-1") is SignIn.Done)

            // a1 is stale at once, so the first call refreshes with r1. The second call reuses a2,
            // which lives 900 s, and the log holds no refresh between them.
            assertEquals("a2", app.token())
            assertEquals("a2", app.token())
            // The file keeps the refresh token, not the access token, and it is replaced at every
            // rotation.
            assertEquals("r2", files.read("session.txt"))

            // A data call refused with 401 drops the access token; the next one is refreshed.
            assertNull(loadMe(app.client, server.baseUrl, "a2"))
            // This refresh sends r2, the rotated token, not the first one.
            assertEquals("a3", app.token())
            assertEquals("r3", files.read("session.txt"))
            assertEquals(
                listOf(
                    """POST /auth/login {"email":"ana@example.org","password":"secret-1"}""",
                    """POST /auth/refresh {"refresh_token":"r1"}""",
                    "GET /users/me",
                    """POST /auth/refresh {"refresh_token":"r2"}""",
                ),
                server.requests,
            )
        }
    }

    @Test
    fun aRefusedRefreshEndsTheSessionButAnUnreachableServerKeepsIt() = runBlocking {
        // The handler reads this on every request, so one server can answer 503 first and 401
        // later.
        var status = 503
        LocalServer { _, _ -> status to """{"detail":"no"}""" }.use { server ->
            val files = fileLocalStore(dir.root)
            // A refresh token saved as if by an earlier run; hasAccount is already true from the
            // file alone.
            files.write("session.txt", "r-saved")
            val app = AppSession(server.baseUrl, FileSessionStore(files))
            assertTrue(app.hasAccount())

            // A 503 gives no token but keeps the session: it has not ended, and r-saved stays on
            // disk for a later try.
            assertNull(app.token())
            assertFalse(app.sessionEnded())
            assertEquals("r-saved", files.read("session.txt"))

            // A 401 on refresh is a refusal. Now token() is null, the session counts as ended,
            // hasAccount turns false and the saved token is cleared.
            status = 401
            assertNull(app.token())
            assertTrue(app.sessionEnded())
            assertFalse(app.hasAccount())
            assertEquals("", files.read("session.txt"))
        }
    }
}

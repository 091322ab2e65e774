package com.draravo.app

import com.draravo.app.api.BackendStatus
import com.draravo.app.api.createHttpClient
import com.draravo.app.api.fetchBackendStatus
import com.draravo.app.api.loadMedia
import com.draravo.app.home.sendRegion
import com.draravo.app.onboarding.loadAllergens
import com.draravo.app.onboarding.searchIngredients
import com.draravo.app.usage.Usage
import com.draravo.app.usage.flush
import com.draravo.app.usage.foreground
import fr.brinelia.api.apis.AuthApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.LoginRequest
import fr.brinelia.api.models.UserCreate
import kotlin.time.Clock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/**
 * The app's own wrappers, pointed by the draravo.api setting at the stand-in backend, get their answers from
 * it: status, sign-up and sign-in, reference lists, ingredient search, account settings, usage and media.
 */
@RunWith(RobolectricTestRunner::class)
class StandInBackendTest {
    @Test
    fun appWrappersReachTheStandIn() = runBlocking {
        val stub = StubBackend.shared().apply { reset() }
        val baseUrl = BuildConfig.API_BASE_URL
        assertEquals(stub.url, baseUrl)
        val client = createHttpClient()
        try {
            assertTrue(fetchBackendStatus(client, baseUrl) is BackendStatus.Up)

            // Sign-up, then sign-in with the same identifiers (auth/Auth.kt is not in the build yet).
            assertTrue(UsersApi(baseUrl, client).createUser(UserCreate("ann@example.org", "Secret123!", "Ann")).success)
            assertEquals(401, AuthApi(baseUrl, client).login(LoginRequest("ann@example.org", "wrong-pass")).status)
            val token = AuthApi(baseUrl, client).login(LoginRequest("ann@example.org", "Secret123!")).body().accessToken

            assertTrue(loadAllergens(client, baseUrl, null)!!.any { it.code == "en:gluten" })
            assertEquals(listOf("tomate", "tomates concassées"), searchIngredients(client, baseUrl, token, "tomat").map { it.name })
            assertEquals(true, sendRegion(client, baseUrl, token, "fr-FR"))

            var n = 0
            val usage = foreground(Usage(), Clock.System.now()) { "event-${n++}" }
            assertEquals(emptyList<Any>(), flush(usage, client, baseUrl, token).queue)

            assertNotNull(loadMedia(client, baseUrl, token, "/media/recipes/poulet-roti.png"))
        } finally {
            client.close()
        }
    }
}

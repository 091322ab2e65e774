/*
 * Starts a local HTTP server that logs each request as method, URI, Authorization header and body,
 * and answers by path and token. It then calls putRegion, countRecipes and loadAllergens through
 * one Ktor client against that server. The test checks the decoded results, a refused call with an
 * old token, and the exact log of what went out. The allergens path answers whatever the token,
 * and any other path answers 401 unless the header is exactly "Bearer fresh".
 */
package fr.brinelia.api.infrastructure

import com.draravo.app.onboarding.loadAllergens
import com.sun.net.httpserver.HttpServer
import fr.brinelia.api.apis.RecipesApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.DietTag
import fr.brinelia.api.models.ReferenceItemRead
import fr.brinelia.api.models.RegionPut
import fr.brinelia.api.models.RegionRead
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.statement.bodyAsText
import io.ktor.serialization.kotlinx.json.json
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Real requests through the generated client's infrastructure, to a server on this machine. Under
 * Robolectric, since the HTTP engine looks for Android's platform classes.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Test
    fun sendsTokenBodyAndQueryAndHandsBackEveryStatus() = runBlocking {
        // The handler runs on the server's threads while the test reads the list, so a thread-safe
        // list is used.
        val seen = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization")
            seen += "${exchange.requestMethod} ${exchange.requestURI} $auth ${exchange.requestBody.readBytes().decodeToString()}"
            // Order matters: the allergens check comes before the token check, so that path
            // answers 200 even with no token.
            val (status, reply) = when {
                exchange.requestURI.path == "/reference/allergens" -> 200 to """[{"code":"peanut","id":"a1","name_fr":"Arachide"}]"""
                auth != "Bearer fresh" -> 401 to """{"code":"TOKEN_INVALID","detail":"expired"}"""
                // The extra key "x" only decodes because the client's Json ignores unknown keys.
                exchange.requestURI.path == "/users/me/region" -> 200 to """{"current_country":"FR","origin_country":null,"x":1}"""
                else -> 200 to """{"count":2}"""
            }
            val bytes = reply.encodeToByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Like the app's shared client: JSON both ways, unknown keys ignored, no throw on 4xx.
        val client = HttpClient { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
        try {
            val baseUrl = "http://127.0.0.1:${server.address.port}"
            val users = UsersApi(baseUrl, client).apply { setBearerToken("fresh") }
            val region = users.putRegion(RegionPut("fr-FR"))
            assertTrue(region.success)
            assertEquals(RegionRead(currentCountry = "FR", originCountry = null), region.body())

            val recipes = RecipesApi(baseUrl, client).apply { setBearerToken("fresh") }
            // The expected log shows in_season=false goes out without being passed, and the two
            // diets go out as a repeated query key.
            assertEquals(2, recipes.countRecipes(diets = listOf(DietTag.vegan, DietTag.vegetarian)).body().count)

            // A public list: no token goes out, and the bare JSON array comes back as a list.
            assertEquals(listOf(ReferenceItemRead("peanut", "a1", "Arachide")), loadAllergens(client, baseUrl, "fresh"))

            // This changes the token on the same UsersApi instance, so the next call sends "Bearer
            // stale" and gets the 401.
            users.setBearerToken("stale")
            val refused = users.putRegion(RegionPut("fr-FR"))
            assertEquals(401, refused.status)
            assertFalse(refused.success)
            assertTrue(refused.response.bodyAsText().contains("TOKEN_INVALID"))

            assertEquals(
                listOf(
                    """PUT /users/me/region Bearer fresh {"region":"fr-FR"}""",
                    "GET /recipes/count?in_season=false&diets=vegan&diets=vegetarian Bearer fresh ",
                    "GET /reference/allergens null ",
                    """PUT /users/me/region Bearer stale {"region":"fr-FR"}""",
                ),
                seen,
            )
        } finally {
            // This runs even when an assertion fails, so the port and the client's resources are
            // released.
            client.close()
            server.stop(0)
        }
    }
}

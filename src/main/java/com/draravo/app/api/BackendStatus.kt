package com.draravo.app.api

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json

/**
 * Client Ktor commun : désérialisation JSON tolérante aux champs inconnus ;
 * `expectSuccess = false`, les codes d'erreur sont traités par l'appelant.
 *
 * [followRedirects] : active ou non le suivi des redirections par le client.
 *
 * [onUnauthorized] : branché sur chaque réponse via un `HttpResponseValidator` — le callback
 * ne se déclenche que si le serveur répond 401 ET que le chemin de la requête ne commence pas
 * par `/auth/` (un 401 y est un échec d'authentification, pas une perte de session).
 */
/**
 * [app] : si fourni, joint `X-App-Platform`/`X-App-Version` à toutes les requêtes sortantes.
 * `null` = aucun en-tête.
 */
fun createHttpClient(
    engine: HttpClientEngine? = null,
    followRedirects: Boolean = true,
    onUnauthorized: (() -> Unit)? = null,
    app: AppIdentity? = null,
): HttpClient {
    val configure: HttpClientConfig<*>.() -> Unit = {
        app?.let {
            install(DefaultRequest) {
                headers.append("X-App-Platform", it.platform)
                headers.append("X-App-Version", it.version)
            }
        }
        this.followRedirects = followRedirects
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true })
        }
        expectSuccess = false
        if (onUnauthorized != null) {
            HttpResponseValidator {
                validateResponse { response ->
                    if (
                        response.status.value == 401 &&
                        !response.call.request.url.encodedPath.startsWith("/auth/")
                    ) {
                        // Runs once per qualifying response, so concurrent requests failing
                        // together call it several times.
                        onUnauthorized()
                    }
                }
            }
        }
    }
    // Without an engine, Ktor uses the one available on the classpath.
    return if (engine != null) HttpClient(engine, configure) else HttpClient(configure)
}

/** Sonde la racine du backend et renvoie son message s'il répond 200. */
suspend fun fetchBackendStatus(client: HttpClient, baseUrl: String): BackendStatus = try {
    val resp = client.get(baseUrl.trimEnd('/') + "/")
    // The body is decoded only on 200; a malformed body throws and ends up as Down below.
    if (resp.status.value == 200) BackendStatus.Up(resp.body<RootRead>().message)
    else BackendStatus.Down("Le serveur a répondu ${resp.status.value}.")
} catch (e: CancellationException) {
    // Rethrown before the generic catch so coroutine cancellation propagates instead of being
    // reported as an unreachable server.
    throw e
} catch (e: Exception) {
    BackendStatus.Down("Serveur injoignable : ${e.message}")
}

/** What the backend's root answered: [Up] with its message, or [Down] with a sentence saying why not. */
sealed interface BackendStatus {
    /** The server answered 200 with [message]. */
    data class Up(val message: String) : BackendStatus

    /** No usable answer; [reason] is shown as it is. */
    data class Down(val reason: String) : BackendStatus
}

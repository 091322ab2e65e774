package fr.brinelia.api.infrastructure

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.reflect.TypeInfo
import kotlinx.serialization.json.Json

/**
 * The base of every Api class: sends a [RequestConfig] to [baseUrl] + its path through [client],
 * adding the query, the headers and, on calls that need it, the bearer token.
 * The client is used as it is: with the app's shared client (expectSuccess = false, JSON content
 * negotiation) every status comes back to the caller.
 */
open class ApiClient(
    val baseUrl: String,
    httpClient: HttpClient,
) {
    /** The client every call goes through. */
    protected val client: HttpClient = httpClient

    /**
     * Builds its own client on [httpClientEngine] (or the one on the class path), with JSON
     * content negotiation through [jsonSerializer] and no exception on non-2xx statuses.
     */
    constructor(
        baseUrl: String,
        httpClientEngine: HttpClientEngine?,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)?,
        jsonSerializer: Json,
    ) : this(baseUrl, jsonClient(httpClientEngine, httpClientConfig, jsonSerializer))

    /** The access token sent as `Authorization: Bearer` on authenticated calls; null sends none. */
    @set:JvmName("assignBearerToken")
    var bearerToken: String? = null

    /** Sets the access token for the next calls; null stops sending one. */
    fun setBearerToken(token: String?) {
        bearerToken = token
    }

    /** Sends a call whose [body] is sent as it is (EmptyContent for none). */
    protected suspend fun <T> request(
        requestConfig: RequestConfig<T>,
        body: Any? = null,
        authNames: List<String> = emptyList(),
    ): io.ktor.client.statement.HttpResponse =
        client.request {
            prepare(requestConfig, authNames)
            if (body != null) setBody(body, TypeInfo(body::class))
        }

    /** Sends a call with [body] encoded as JSON; a null body sends none. */
    protected suspend fun <T> jsonRequest(
        requestConfig: RequestConfig<T>,
        body: Any? = null,
        authNames: List<String> = emptyList(),
    ): io.ktor.client.statement.HttpResponse =
        client.request {
            prepare(requestConfig, authNames)
            if (body != null) {
                contentType(ContentType.Application.Json)
                setBody(body, TypeInfo(body::class))
            }
        }

    /** Sets method, URL, query, headers and auth on a request being built. */
    private fun io.ktor.client.request.HttpRequestBuilder.prepare(
        requestConfig: RequestConfig<*>,
        authNames: List<String>,
    ) {
        method = HttpMethod.parse(requestConfig.method.name)
        url(baseUrl.trimEnd('/') + requestConfig.path)
        requestConfig.query.forEach { (key, value) -> values(value).forEach { parameter(key, it) } }
        requestConfig.headers.forEach { (key, value) -> values(value).forEach { header(key, it) } }
        val token = bearerToken
        if (requestConfig.requiresAuthentication && "HTTPBearer" in authNames && token != null) {
            header(HttpHeaders.Authorization, "Bearer $token")
        }
    }

    /** Holds the JSON settings the Api classes default to. */
    companion object {
        /** Tolerates keys the models do not know, like the app's shared client. */
        val JSON_DEFAULT: Json = Json { ignoreUnknownKeys = true }
    }
}

/** One query or header value as a list of strings: a list gives its non-null items, null none. */
private fun values(value: Any?): List<String> =
    when (value) {
        null -> emptyList()
        is Iterable<*> -> value.filterNotNull().map { "$it" }
        else -> listOf("$value")
    }

/** Builds the client of the engine constructor: JSON both ways, every status returned. */
private fun jsonClient(
    engine: HttpClientEngine?,
    config: ((HttpClientConfig<*>) -> Unit)?,
    json: Json,
): HttpClient {
    val configure: HttpClientConfig<*>.() -> Unit = {
        install(ContentNegotiation) { json(json) }
        expectSuccess = false
        config?.invoke(this)
    }
    return if (engine != null) HttpClient(engine, configure) else HttpClient(configure)
}

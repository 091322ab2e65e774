/*
 * Fetches a household's leftovers as a typed reply. listLeftovers fills a RequestConfig with the
 * GET path and the auth flag, passes it to the inherited request, and wraps the raw Ktor response
 * so the caller reads the list only when it asks.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.LeftoverRead
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * Client for a household's leftovers: portions kept from cooked meals.
 */
open class LeftoversApi : ApiClient {

    /**
     * Without an explicit baseUrl, requests go to localhost.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl = baseUrl, httpClientEngine = httpClientEngine, httpClientConfig = httpClientConfig, jsonSerializer = jsonSerializer)

    /**
     * Reuses a caller-supplied HttpClient instead of building one from an engine and config.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl = baseUrl, httpClient = httpClient)

    /**
     * GET /households/{household_id}/leftovers
     *
     * The household's leftovers.
     * @return List<LeftoverRead>
     */
    open suspend fun listLeftovers(householdId: kotlin.String): HttpResponse<List<LeftoverRead>> {
        // A GET carries no payload, but EmptyContent is non-null, so request still hands it to
        // setBody as an empty body.
        val localVariableBody = EmptyContent
        // Left empty, so prepare adds no parameters and no query string is sent.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The household id replaces {household_id} as given: "h1" gives /households/h1/leftovers,
        // which is appended to baseUrl after its trailing slashes are trimmed.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/leftovers".replace("{" + "household_id" + "}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Authorization: Bearer is added only when requiresAuthentication is true, HTTPBearer is
        // listed here and a token has been set.
        val response = request(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        // Decoding waits for body(), so status can be checked first.
        return HttpResponse(response, TypedBodyProvider(typeInfo<List<LeftoverRead>>()))
    }
}

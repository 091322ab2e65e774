/*
 * Issues an unauthenticated GET to the API root and returns the reply wrapped so its body can be
 * read as a RootRead. It builds a RequestConfig with empty query and header maps, then sends it
 * through the inherited request method with an empty body and no auth scheme names. Finally it
 * pairs the raw response with a typed body provider.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.RootRead
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json

open class DefaultApi : ApiClient
{
    // Forwards the base URL, optional engine, optional config hook and Json instance to ApiClient;
    // with all defaults it targets the local host.
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    // Reuses a caller-supplied HttpClient, so engine and configuration are the caller's choice.
    constructor(
        baseUrl: String,
        httpClient: HttpClient,
    ) : super(baseUrl, httpClient)

    /**
     * GET /
     * @return [RootRead]
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    open suspend fun readRoot() : HttpResponse<RootRead> {
        // An empty list means no auth scheme is named for this call, which agrees with
        // requiresAuthentication = false below.
        val localVariableAuthNames = listOf<String>()

            // EmptyContent is passed as the body because a GET to the root carries no payload.
            val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // The inherited request method gets the config, the body and the auth names in that order.
        val response = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // The Kotlin type is optional: fall back to null when it can't be resolved
        val kotlinType: KType? = try {
            typeOf<RootRead>()
        } catch (e: Throwable) {
            null
        }
        // Bundles RootRead's class with its KType, or null if the lookup failed, to describe the
        // expected body type to TypedBodyProvider.
        val typeInfo = TypeInfo(RootRead::class, kotlinType)
        return HttpResponse<RootRead>(response, TypedBodyProvider<RootRead>(typeInfo))
    }
}

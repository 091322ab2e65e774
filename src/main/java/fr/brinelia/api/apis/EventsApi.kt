/*
 * Sends a batch of events as an authenticated POST to /events and returns the reply typed as
 * EventBatchRead. The EventBatchIn argument becomes the request body. It is passed to the
 * inherited jsonRequest along with the HTTPBearer scheme name and a config that is marked as
 * requiring authentication. The raw response is then paired with a typed body provider, so callers
 * read the result as EventBatchRead.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.EventBatchIn
import fr.brinelia.api.models.EventBatchRead
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json

open class EventsApi : ApiClient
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
     * POST /events
     * @param eventBatchIn the batch of events to send
     * @return [EventBatchRead]
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    open suspend fun postEvents(eventBatchIn: EventBatchIn) : HttpResponse<EventBatchRead> {
        // Names the single auth scheme for this call; it goes together with requiresAuthentication
        // = true in the config below.
        val localVariableAuthNames = listOf<String>("HTTPBearer")

            // The caller's batch is used directly as the body, with no validation or
            // transformation here.
            val localVariableBody = eventBatchIn
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Only method, path and auth flag vary; query and header maps are left empty.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/events",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Unlike the root call, this uses jsonRequest and hands it a model object rather than
        // EmptyContent as the body.
        val response = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // The Kotlin type is optional: fall back to null when it can't be resolved
        val kotlinType: KType? = try {
            typeOf<EventBatchRead>()
        } catch (e: Throwable) {
            null
        }
        // Bundles EventBatchRead's class with its KType, or null if the lookup failed, to describe
        // the expected body type to TypedBodyProvider.
        val typeInfo = TypeInfo(EventBatchRead::class, kotlinType)
        return HttpResponse<EventBatchRead>(response, TypedBodyProvider<EventBatchRead>(typeInfo))
    }
}

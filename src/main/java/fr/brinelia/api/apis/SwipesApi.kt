/*
 * createSwipe POSTs a SwipeCreate as JSON to the fixed path /swipes through the inherited
 * jsonRequest, using the HTTPBearer scheme. The raw reply is wrapped in an HttpResponse that
 * decodes into SwipeRead only when body() is called. Error statuses are returned to the caller
 * rather than thrown.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.SwipeCreate
import fr.brinelia.api.models.SwipeRead
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * Client for swipes: a member's verdict on a recipe, which drives favourites.
 */
open class SwipesApi : ApiClient {

    /**
     * Builds its own JSON client that never throws on a status; a null engine uses the one on the
     * class path.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl = baseUrl, httpClientEngine = httpClientEngine, httpClientConfig = httpClientConfig, jsonSerializer = jsonSerializer)

    /**
     * Takes the given client as it is.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl = baseUrl, httpClient = httpClient)

    /**
     * POST /swipes
     *
     * Records a member's verdict on a recipe.
     * @return SwipeRead
     */
    open suspend fun createSwipe(swipeCreate: SwipeCreate): HttpResponse<SwipeRead> {
        val localVariableBody = swipeCreate
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/swipes",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The bearer header is added only when a token has been set on this client, since the
        // config requires authentication and HTTPBearer is listed.
        val response = jsonRequest(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        return HttpResponse(response, TypedBodyProvider(typeInfo<SwipeRead>()))
    }
}

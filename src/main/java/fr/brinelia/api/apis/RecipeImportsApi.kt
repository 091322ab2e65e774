/*
 * Creates and lists a household's recipe imports through two authenticated calls. createImport
 * posts a RecipeImportCreate through jsonRequest. listImports builds a GET with an optional limit
 * and sends it through request with an empty body. Both hand a RequestConfig to the inherited
 * ApiClient, which adds the bearer token when one is set. Both wrap the raw reply so the typed
 * body is decoded only on demand.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.RecipeImportCreate
import fr.brinelia.api.models.RecipeImportPage
import fr.brinelia.api.models.RecipeImportRead
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * Client for recipes imported from a web link.
 */
open class RecipeImportsApi : ApiClient {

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
     * POST /recipe-imports
     *
     * Asks for the recipe at a link to be imported into the household.
     * @return RecipeImportRead
     */
    open suspend fun createImport(recipeImportCreate: RecipeImportCreate): HttpResponse<RecipeImportRead> {
        // The model itself is the body; jsonRequest marks it as JSON and lets content negotiation
        // encode it with the client's Json.
        val localVariableBody = recipeImportCreate
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // This path has no placeholder, so it is appended to baseUrl unchanged.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/recipe-imports",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        return HttpResponse(response, TypedBodyProvider(typeInfo<RecipeImportRead>()))
    }

    /**
     * GET /households/{household_id}/recipe-imports
     *
     * The household's imports, newest first.
     * @return RecipeImportPage
     */
    open suspend fun listImports(householdId: kotlin.String, limit: kotlin.Int? = 20): HttpResponse<RecipeImportPage> {
        val localVariableBody = EmptyContent
        // With the default, the map holds limit=["20"], which is sent as ?limit=20. A null limit
        // leaves the map empty and sends no limit parameter at all.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
            limit?.apply { put("limit", listOf("$limit")) }
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The id is pasted into the path as given: "h1" gives /households/h1/recipe-imports.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/recipe-imports".replace("{" + "household_id" + "}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // This call uses request, not jsonRequest, because the body is EmptyContent and needs no
        // JSON content type.
        val response = request(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        // The page is decoded with the client's JSON settings, and only once body() is called.
        return HttpResponse(response, TypedBodyProvider(typeInfo<RecipeImportPage>()))
    }
}

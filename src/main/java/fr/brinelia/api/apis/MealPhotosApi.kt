/*
 * Wraps three authenticated endpoints under /meal-photos as suspend functions on top of ApiClient.
 * Each method builds a RequestConfig with the HTTP verb, the path with any analysis id filled in,
 * empty query and header maps and requiresAuthentication set. It passes that config to the
 * inherited request or jsonRequest together with the "HTTPBearer" scheme name. The raw response is
 * then wrapped in an HttpResponse whose TypedBodyProvider carries MealPhotoRead's type info for
 * decoding the body. The methods share no state of their own, so they can be called in any order.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.MealPhotoCreate
import fr.brinelia.api.models.MealPhotoRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.json.Json

open class MealPhotosApi : ApiClient {
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Alternative for callers that already own a configured HttpClient.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient)

    /**
     * Accepts a meal photo analysis
     *
     * @param analysisId id of the analysis to accept
     * @return HttpResponse<MealPhotoRead>
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
    open suspend fun acceptAnalysis(analysisId: String) : HttpResponse<MealPhotoRead>{

        // Scheme name handed to request alongside requiresAuthentication = true in the config
        // below.
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        // The accept call is a POST that sends no payload, so the body is EmptyContent.
        val localVariableBody = EmptyContent

        val localVariableQuery: MutableMap<String, Any?> = mutableMapOf<String, Any?>()

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>()

        // The id is substituted verbatim: analysisId "abc" gives the path
        // "/meal-photos/abc/accept".
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/meal-photos/{analysis_id}/accept".replace("{analysis_id}", "$analysisId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val response = request<Unit>(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // Pairs the raw response with MealPhotoRead's type info for decoding the body.
        return HttpResponse(response, TypedBodyProvider(typeInfo<MealPhotoRead>()))
    }

    /**
     * Analyze a meal photo
     *
     * @param mealPhotoCreate photo to analyze
     * @return HttpResponse<MealPhotoRead>
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
    open suspend fun createAnalysis(mealPhotoCreate: MealPhotoCreate) : HttpResponse<MealPhotoRead>{

        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableQuery: MutableMap<String, Any?> = mutableMapOf<String, Any?>()

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/meal-photos",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        // Uses jsonRequest instead of request so that mealPhotoCreate travels as a JSON body.
        val response = jsonRequest(
            localVariableConfig,
            mealPhotoCreate,
            localVariableAuthNames
        )

        return HttpResponse(response, TypedBodyProvider(typeInfo<MealPhotoRead>()))
    }

    /**
     * Fetches a meal photo analysis
     *
     * @param analysisId id of the analysis to fetch
     * @return HttpResponse<MealPhotoRead>
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
    open suspend fun getAnalysis(analysisId: String) : HttpResponse<MealPhotoRead>{

        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody = EmptyContent

        val localVariableQuery: MutableMap<String, Any?> = mutableMapOf<String, Any?>()

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>()

        // Same path as accept without the "/accept" suffix, read with GET, so "abc" gives
        // "/meal-photos/abc".
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/meal-photos/{analysis_id}".replace("{analysis_id}", "$analysisId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val response = request<Unit>(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        return HttpResponse(response, TypedBodyProvider(typeInfo<MealPhotoRead>()))
    }
}

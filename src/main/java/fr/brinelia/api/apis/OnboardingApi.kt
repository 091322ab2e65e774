/*
 * Exposes five onboarding preview endpoints of an HTTP API as suspend calls built on a Ktor-based
 * ApiClient. Each method takes one request model, sends it as the JSON body of a POST to a fixed
 * path under /onboarding/preview-week, with an empty query, empty headers and no authentication,
 * and then wraps the raw response with type information for the model it expects back. Apart from
 * what the ApiClient base holds, the methods share no state, and this code imposes no order on the
 * calls.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.AccompanimentOptionsRead
import fr.brinelia.api.models.PreviewEditRequest
import fr.brinelia.api.models.PreviewSideRequest
import fr.brinelia.api.models.PreviewWeekRequest
import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.json.Json

/**
 * Because the class and every method are open, a subclass can override any single endpoint.
 */
open class OnboardingApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient that the caller has already built, instead of having the base class
     * create one.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient)

    /**
     * The path is the singular "accompaniment", which is not the same endpoint as
     * previewAccompaniments below: this one takes a PreviewSideRequest and returns a whole
     * WeekBoardRead.
     */
    open suspend fun previewAccompaniment(previewSideRequest: PreviewSideRequest): HttpResponse<WeekBoardRead> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = previewSideRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // RequestConfig is typed as Any? because the body is passed separately to jsonRequest and
        // not stored in the config.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/onboarding/preview-week/accompaniment",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        // The auth name list is empty and requiresAuthentication is false, so no authentication
        // scheme is named for this call.
        val response = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)
        // typeInfo captures the full WeekBoardRead type, so the wrapped response can be read as
        // that model.
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * This is the only method here that returns AccompanimentOptionsRead rather than a week board,
     * even though it takes the same PreviewEditRequest as add and replace.
     */
    open suspend fun previewAccompaniments(previewEditRequest: PreviewEditRequest): HttpResponse<AccompanimentOptionsRead> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = previewEditRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/onboarding/preview-week/accompaniments",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val response = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<AccompanimentOptionsRead>()))
    }

    /**
     * Takes the same request model as previewReplace and differs only in the path it posts to.
     */
    open suspend fun previewAdd(previewEditRequest: PreviewEditRequest): HttpResponse<WeekBoardRead> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = previewEditRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/onboarding/preview-week/add",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val response = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * Shares its body type and its WeekBoardRead result with previewAdd; only the /replace path
     * sets the two apart.
     */
    open suspend fun previewReplace(previewEditRequest: PreviewEditRequest): HttpResponse<WeekBoardRead> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = previewEditRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/onboarding/preview-week/replace",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val response = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * Posts to the base preview-week path itself, with no suffix, and is the only method here that
     * takes a PreviewWeekRequest.
     */
    open suspend fun previewWeek(previewWeekRequest: PreviewWeekRequest): HttpResponse<WeekBoardRead> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = previewWeekRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/onboarding/preview-week",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val response = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }
}

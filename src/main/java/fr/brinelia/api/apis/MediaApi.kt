/*
 * Wraps the media endpoints of a remote HTTP API as suspend calls on top of the inherited
 * ApiClient helpers. Each method builds a RequestConfig from an HTTP method, a path and empty
 * header and query maps, and sends it under the "HTTPBearer" auth name. It then pairs the raw
 * response with a TypedBodyProvider for the expected result type. The class keeps no state of its
 * own, so the configuration handed to its constructors governs every call.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.MediaRead
import fr.brinelia.api.models.UploadRequest
import fr.brinelia.api.models.UploadTicket

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.json.Json

/**
 * Declared open, as are its methods, so tests or callers can subclass it and override individual
 * calls.
 */
open class MediaApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Lets callers supply an already configured HttpClient instead of an engine plus config block.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient)

    @Suppress("UNCHECKED_CAST")
    open suspend fun completeUpload(mediaId: kotlin.String) : HttpResponse<MediaRead> {
        // Names the auth scheme the base client should apply; paired with requiresAuthentication =
        // true below.
        val localVariableAuthNames = listOf<String>("HTTPBearer")
        // A POST with no payload, so EmptyContent is sent rather than a serialized object.
        val localVariableBody = EmptyContent

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        // The id is spliced into the template as its string form, so mediaId "m42" yields
        // "/media/m42/complete".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/media/{media_id}/complete".replace("{"+"media_id"+"}", "$mediaId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ) 
        // typeInfo<MediaRead>() carries the reified type, so the body can later be read as a
        // MediaRead.
        return HttpResponse(response, TypedBodyProvider(typeInfo<MediaRead>()))
    }

    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteMedia(mediaId: kotlin.String) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")
        val localVariableBody = EmptyContent

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.DELETE,
            path = "/media/{media_id}".replace("{"+"media_id"+"}", "$mediaId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ) 
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    @Suppress("UNCHECKED_CAST")
    open suspend fun readMedia(mediaId: kotlin.String) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")
        val localVariableBody = EmptyContent

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/media/{media_id}/content".replace("{"+"media_id"+"}", "$mediaId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ) 
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    @Suppress("UNCHECKED_CAST")
    open suspend fun requestUpload(uploadRequest: UploadRequest) : HttpResponse<UploadTicket> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")
        // Unlike the other methods, the body here is the caller's UploadRequest object instead of
        // EmptyContent.
        val localVariableBody = uploadRequest

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        // The path has no placeholder, so no id substitution is needed.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/media/uploads",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // Goes through jsonRequest rather than request, because this is the only call that carries
        // a model object as its body.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ) 
        return HttpResponse(response, TypedBodyProvider(typeInfo<UploadTicket>()))
    }

}

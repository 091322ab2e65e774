/*
 * Typed client for the cook-session endpoints of an HTTP API, built on ApiClient. Each method
 * fills a RequestConfig with the HTTP verb, a path whose placeholders are replaced by the caller's
 * ids, empty headers and requiresAuthentication set to true. Methods that send a model call
 * jsonRequest with it; the others call request with EmptyContent. Every call names the HTTPBearer
 * scheme and returns an HttpResponse whose TypedBodyProvider carries the type the body is decoded
 * to. safeRecipes alone adds a query parameter and decodes a bare JSON array through a private
 * wrapper before unwrapping it to a list.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.infrastructure.map
import fr.brinelia.api.models.CookSessionCreate
import fr.brinelia.api.models.CookSessionRead
import fr.brinelia.api.models.ParticipantAdd
import fr.brinelia.api.models.ParticipantRead
import fr.brinelia.api.models.ParticipantResponse
import fr.brinelia.api.models.RecipeSummaryRead
import fr.brinelia.api.models.SessionInvitationCreated
import fr.brinelia.api.models.SessionJoin

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * Open, with every endpoint open too, so a subclass can override single calls while reusing the
 * shared ApiClient plumbing.
 */
open class CookSessionsApi : ApiClient {

    /**
     * Lets ApiClient build its own HttpClient from an optional engine and config hook; baseUrl
     * falls back to localhost and the serializer to JSON_DEFAULT.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient the caller already configured instead of building one.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
     * POST /cook-sessions/{session_id}/participants
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun addParticipant(sessionId: String, participantAdd: ParticipantAdd): HttpResponse<ParticipantRead> {
        // The session id is interpolated verbatim with no encoding in this method, so sessionId
        // "abc" yields "/cook-sessions/abc/participants".
        val localVariableConfig = RequestConfig<ParticipantAdd>(
            method = RequestMethod.POST,
            path = "/cook-sessions/{session_id}/participants".replace("{"+"session_id"+"}", "$sessionId"),
            headers = mutableMapOf<String, String>(),
            query = mutableMapOf<String, List<String>>(),
            requiresAuthentication = true,
        )

        // jsonRequest sends participantAdd as the request body, and the "HTTPBearer" auth name
        // selects which configured authentication ApiClient applies.
        val localVarResponse = jsonRequest<ParticipantAdd>(
            requestConfig = localVariableConfig,
            body = participantAdd,
            authNames = listOf("HTTPBearer"),
        )

        // The ParticipantRead type info goes to TypedBodyProvider, which decodes the body to that
        // type.
        return HttpResponse(
            response = localVarResponse,
            provider = TypedBodyProvider(typeInfo<ParticipantRead>())
        )
    }

    /**
     * POST /cook-sessions
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createSession(cookSessionCreate: CookSessionCreate): HttpResponse<CookSessionRead> {
        // Fixed path with no placeholders; the config's type parameter matches the
        // CookSessionCreate body sent next.
        val localVariableConfig = RequestConfig<CookSessionCreate>(
            method = RequestMethod.POST,
            path = "/cook-sessions",
            headers = mutableMapOf<String, String>(),
            query = mutableMapOf<String, List<String>>(),
            requiresAuthentication = true,
        )

        // The new session's details travel only in the JSON body.
        val localVarResponse = jsonRequest<CookSessionCreate>(
            requestConfig = localVariableConfig,
            body = cookSessionCreate,
            authNames = listOf("HTTPBearer"),
        )

        return HttpResponse(
            response = localVarResponse,
            provider = TypedBodyProvider(typeInfo<CookSessionRead>())
        )
    }

    /**
     * POST /cook-sessions/{session_id}/invitations
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createSessionInvitation(sessionId: String): HttpResponse<SessionInvitationCreated> {
        // RequestConfig<Unit> because this POST carries no body, only the session id in the path.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/cook-sessions/{session_id}/invitations".replace("{"+"session_id"+"}", "$sessionId"),
            headers = mutableMapOf<String, String>(),
            query = mutableMapOf<String, List<String>>(),
            requiresAuthentication = true,
        )

        // request with EmptyContent rather than jsonRequest, since there is no model to serialize.
        val localVarResponse = request<Unit>(
            requestConfig = localVariableConfig,
            body = EmptyContent,
            authNames = listOf("HTTPBearer"),
        )

        return HttpResponse(
            response = localVarResponse,
            provider = TypedBodyProvider(typeInfo<SessionInvitationCreated>())
        )
    }

    /**
     * GET /cook-sessions/{session_id}
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getSession(sessionId: String): HttpResponse<CookSessionRead> {
        // Read-only lookup; the session id is the only input and goes into the path.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/cook-sessions/{session_id}".replace("{"+"session_id"+"}", "$sessionId"),
            headers = mutableMapOf<String, String>(),
            query = mutableMapOf<String, List<String>>(),
            requiresAuthentication = true,
        )

        val localVarResponse = request<Unit>(
            requestConfig = localVariableConfig,
            body = EmptyContent,
            authNames = listOf("HTTPBearer"),
        )

        return HttpResponse(
            response = localVarResponse,
            provider = TypedBodyProvider(typeInfo<CookSessionRead>())
        )
    }

    /**
     * POST /cook-sessions/join
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun joinSession(sessionJoin: SessionJoin): HttpResponse<ParticipantRead> {
        // No id in the path: the session to join is named only by the SessionJoin body.
        val localVariableConfig = RequestConfig<SessionJoin>(
            method = RequestMethod.POST,
            path = "/cook-sessions/join",
            headers = mutableMapOf<String, String>(),
            query = mutableMapOf<String, List<String>>(),
            requiresAuthentication = true,
        )

        val localVarResponse = jsonRequest<SessionJoin>(
            requestConfig = localVariableConfig,
            body = sessionJoin,
            authNames = listOf("HTTPBearer"),
        )

        return HttpResponse(
            response = localVarResponse,
            provider = TypedBodyProvider(typeInfo<ParticipantRead>())
        )
    }

    /**
     * POST /cook-sessions/{session_id}/response
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun respondToInvitation(sessionId: String, participantResponse: ParticipantResponse): HttpResponse<ParticipantRead> {
        // The session id sits in the path while the participant's answer goes in the
        // ParticipantResponse body.
        val localVariableConfig = RequestConfig<ParticipantResponse>(
            method = RequestMethod.POST,
            path = "/cook-sessions/{session_id}/response".replace("{"+"session_id"+"}", "$sessionId"),
            headers = mutableMapOf<String, String>(),
            query = mutableMapOf<String, List<String>>(),
            requiresAuthentication = true,
        )

        val localVarResponse = jsonRequest<ParticipantResponse>(
            requestConfig = localVariableConfig,
            body = participantResponse,
            authNames = listOf("HTTPBearer"),
        )

        return HttpResponse(
            response = localVarResponse,
            provider = TypedBodyProvider(typeInfo<ParticipantRead>())
        )
    }

    /**
     * DELETE /cook-sessions/{session_id}/invitations/{invitation_id}
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun revokeSessionInvitation(sessionId: String, invitationId: String): HttpResponse<Unit> {
        // The placeholders are replaced one after another, so sessionId "s1" and invitationId "i9"
        // give "/cook-sessions/s1/invitations/i9".
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.DELETE,
            path = "/cook-sessions/{session_id}/invitations/{invitation_id}".replace("{"+"session_id"+"}", "$sessionId").replace("{"+"invitation_id"+"}", "$invitationId"),
            headers = mutableMapOf<String, String>(),
            query = mutableMapOf<String, List<String>>(),
            requiresAuthentication = true,
        )

        val localVarResponse = request<Unit>(
            requestConfig = localVariableConfig,
            body = EmptyContent,
            authNames = listOf("HTTPBearer"),
        )

        // Unit type info: no body content is expected from a revocation.
        return HttpResponse(
            response = localVarResponse,
            provider = TypedBodyProvider(typeInfo<Unit>())
        )
    }

    /**
     * GET /cook-sessions/{session_id}/safe-recipes
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun safeRecipes(sessionId: String, limit: Int? = 20): HttpResponse<kotlin.collections.List<RecipeSummaryRead>> {
        // The query map is built before the config because the limit parameter is optional.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        // Inside apply, "$limit" still refers to the parameter. limit 5 gives "limit" -> ["5"];
        // omitting the argument sends 20; passing null explicitly sends no limit at all.
        limit?.apply { localVariableQuery["limit"] = listOf("$limit") }

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/cook-sessions/{session_id}/safe-recipes".replace("{"+"session_id"+"}", "$sessionId"),
            headers = mutableMapOf<String, String>(),
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        val localVarResponse = request<Unit>(
            requestConfig = localVariableConfig,
            body = EmptyContent,
            authNames = listOf("HTTPBearer"),
        )

        // The body is decoded as the wrapper type, and map { value } runs on the decoded wrapper,
        // turning the response into one typed as the plain recipe list.
        return HttpResponse(
            response = localVarResponse,
            provider = TypedBodyProvider<SafeRecipesResponse>(typeInfo<SafeRecipesResponse>())
        ).map { value }
    }

    // Wrapper that (de)serializes the top-level JSON array of recipes.
    @Serializable(with = SafeRecipesResponse.Companion::class)
    private class SafeRecipesResponse(
        val value: kotlin.collections.List<RecipeSummaryRead>
    ) {
        /**
         * The opt-ins cover serialization APIs used by this hand-written serializer that are
         * marked internal or experimental.
         */
        @OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
        companion object : KSerializer<SafeRecipesResponse> {
            /**
             * Reuses the generated RecipeSummaryRead serializer as the element serializer of a
             * list.
             */
            private val serializer = kotlinx.serialization.builtins.ListSerializer(RecipeSummaryRead.serializer())
            /**
             * Sharing the list's descriptor makes the wrapper read and write exactly like a
             * top-level JSON array, with no extra object around it.
             */
            override val descriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, value: SafeRecipesResponse) {
                // Writes only the inner list, so a wrapper holding two recipes serializes as a
                // two-element array.
                serializer.serialize(encoder, value.value)
            }

            override fun deserialize(decoder: Decoder): SafeRecipesResponse {
                // Reads the array into a list, then wraps it so the typed provider can return
                // SafeRecipesResponse.
                return SafeRecipesResponse(serializer.deserialize(decoder))
            }
        }
    }
}

/*
 * Creates a household invitation by building a POST request and handing it to the inherited
 * ApiClient. The household id fills the path template, the InvitationCreate model goes as the JSON
 * body, and the reply comes back wrapped with InvitationCreated as its body type. Both
 * constructors only pass their arguments on to ApiClient.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.InvitationCreate
import fr.brinelia.api.models.InvitationCreated
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * Client for the invitations that let someone join a household.
 */
open class InvitationsApi : ApiClient {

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
     * POST /households/{household_id}/invitations
     *
     * Creates an invitation code for the given role.
     * @return InvitationCreated
     */
    open suspend fun createInvitation(householdId: kotlin.String, invitationCreate: InvitationCreate): HttpResponse<InvitationCreated> {
        // The model is passed as-is to jsonRequest below; it is not serialized here.
        val localVariableBody = invitationCreate
        // The endpoint takes no query parameters, so this map stays empty.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // No extra headers are added; authentication comes from requiresAuthentication and the
        // "HTTPBearer" name instead.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // With householdId "h42", the path becomes "/households/h42/invitations".
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/households/{household_id}/invitations".replace("{" + "household_id" + "}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest sends the body as JSON, where the bodiless GETs in these clients call
        // request; "HTTPBearer" names the auth scheme to apply.
        val response = jsonRequest(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        // The type info tells HttpResponse to read the body as InvitationCreated; no status check
        // happens here.
        return HttpResponse(response, TypedBodyProvider(typeInfo<InvitationCreated>()))
    }
}

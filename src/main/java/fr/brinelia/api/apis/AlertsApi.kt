/*
 * Wraps one authenticated GET endpoint that reads a household's alerts through the shared
 * ApiClient base. The method builds a RequestConfig with an empty body and empty query and header
 * maps, then sends it through the inherited request function under the HTTPBearer scheme. The raw
 * response is returned wrapped with a typed body provider for HouseholdAlertsRead.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.HouseholdAlertsRead
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

open class AlertsApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl = baseUrl, httpClientEngine = httpClientEngine, httpClientConfig = httpClientConfig, jsonSerializer = jsonSerializer)

    /**
     * Uses a caller-supplied HttpClient instead of the engine and config.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl = baseUrl, httpClient = httpClient)

    /**
     * GET /households/{household_id}/alerts
     *
     * @return HouseholdAlertsRead
     */
    open suspend fun householdAlerts(householdId: kotlin.String): HttpResponse<HouseholdAlertsRead> {
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The id fills the path template as given, so householdId "h1" yields
        // /households/h1/alerts.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/alerts".replace("{" + "household_id" + "}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // HTTPBearer names the authentication scheme for this call.
        val response = request(
            localVariableConfig,
            localVariableBody,
            listOf("HTTPBearer")
        )

        // The type info lets the body be read as HouseholdAlertsRead.
        return HttpResponse(
            response,
            TypedBodyProvider(typeInfo<HouseholdAlertsRead>())
        )
    }
}

/*
 * Reads and updates a household's shop settings through four authenticated calls that share one
 * shape. Each call builds a RequestConfig whose path carries the household id. It sends that
 * config through the inherited ApiClient with the HTTPBearer scheme named, then wraps the raw
 * reply for lazy typed decoding. The GET goes through request with an empty body. The two PUTs and
 * the nearby POST go through jsonRequest, which marks the body as JSON and encodes the model
 * through content negotiation. No call depends on another having run first.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.FavoriteStorePut
import fr.brinelia.api.models.FavoriteStoreRead
import fr.brinelia.api.models.HouseholdRetailersPut
import fr.brinelia.api.models.HouseholdRetailersRead
import fr.brinelia.api.models.NearbyStoresRead
import fr.brinelia.api.models.NearbyStoresRequest
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * Client for a household's shops: the retailers it chose, its favourite store and the stores near it.
 */
open class StoresApi : ApiClient {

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
     * GET /households/{household_id}/retailers
     *
     * The retailers the household chose.
     * @return HouseholdRetailersRead
     */
    open suspend fun getHouseholdRetailers(householdId: kotlin.String): HttpResponse<HouseholdRetailersRead> {
        // A GET has no payload, yet request still passes the non-null EmptyContent to setBody.
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // prepare adds Authorization: Bearer only when this flag is true, HTTPBearer is among the
        // auth names and a token has been set.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/retailers".replace("{" + "household_id" + "}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        // The reply has the same HouseholdRetailersRead type that the PUT returns.
        return HttpResponse(response, TypedBodyProvider(typeInfo<HouseholdRetailersRead>()))
    }

    /**
     * PUT /households/{household_id}/retailers
     *
     * Replaces the household's retailers and answers with the set stored.
     * @return HouseholdRetailersRead
     */
    open suspend fun putHouseholdRetailers(householdId: kotlin.String, householdRetailersPut: HouseholdRetailersPut): HttpResponse<HouseholdRetailersRead> {
        // The model is sent whole as the body; because it is non-null, jsonRequest sets the JSON
        // content type.
        val localVariableBody = householdRetailersPut
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // This is the same path as getHouseholdRetailers, sent with PUT: household "h1" gives
        // /households/h1/retailers after baseUrl.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PUT,
            path = "/households/{household_id}/retailers".replace("{" + "household_id" + "}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        // The reply is decoded lazily as HouseholdRetailersRead, so the caller can check success
        // before reading the stored set.
        return HttpResponse(response, TypedBodyProvider(typeInfo<HouseholdRetailersRead>()))
    }

    /**
     * PUT /households/{household_id}/favorite-store
     *
     * Sets the household's favourite store, or clears it with a null id.
     * @return FavoriteStoreRead
     */
    open suspend fun putFavoriteStore(householdId: kotlin.String, favoriteStorePut: FavoriteStorePut): HttpResponse<FavoriteStoreRead> {
        // The client's Json encodes this model, so how a null store id appears on the wire depends
        // on that Json's settings.
        val localVariableBody = favoriteStorePut
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PUT,
            path = "/households/{household_id}/favorite-store".replace("{" + "household_id" + "}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest sets Content-Type: application/json before setBody, so content negotiation
        // encodes the model as JSON.
        val response = jsonRequest(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        return HttpResponse(response, TypedBodyProvider(typeInfo<FavoriteStoreRead>()))
    }

    /**
     * POST /households/{household_id}/stores/nearby
     *
     * The stores of the household's retailers near a position.
     * @return NearbyStoresRead
     */
    open suspend fun postNearbyStores(householdId: kotlin.String, nearbyStoresRequest: NearbyStoresRequest): HttpResponse<NearbyStoresRead> {
        // The search input travels in the POST body, so the query map stays empty.
        val localVariableBody = nearbyStoresRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The household id fills {household_id} as given: "h1" gives /households/h1/stores/nearby.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/households/{household_id}/stores/nearby".replace("{" + "household_id" + "}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        // The body is decoded only when body() is called; on a non-2xx status, the raw response
        // remains available for reading the error.
        return HttpResponse(response, TypedBodyProvider(typeInfo<NearbyStoresRead>()))
    }
}

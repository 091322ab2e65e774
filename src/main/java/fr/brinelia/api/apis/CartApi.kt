/*
 * Makes two calls: listRetailers GETs /retailers with no body, and exportCart POSTs a
 * CartExportRequest under a grocery list's path. Each builds a RequestConfig and sends it through
 * the inherited request or jsonRequest under the HTTPBearer scheme. The raw reply is wrapped in an
 * HttpResponse that decodes into the named model only when body() is called. Non-2xx statuses are
 * returned to the caller, not thrown.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.CartExportRead
import fr.brinelia.api.models.CartExportRequest
import fr.brinelia.api.models.RetailerRead
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * Client for the retailers a grocery list can be sent to, and for the carts built from a list.
 */
open class CartApi : ApiClient {

    /**
     * Builds its own JSON client that returns every status; a null engine lets Ktor pick the one
     * on the class path.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl = baseUrl, httpClientEngine = httpClientEngine, httpClientConfig = httpClientConfig, jsonSerializer = jsonSerializer)

    /**
     * Reuses the given client unchanged, together with its settings.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl = baseUrl, httpClient = httpClient)

    /**
     * GET /retailers
     *
     * Every retailer a household may shop with.
     * @return List<RetailerRead>
     */
    open suspend fun listRetailers(): HttpResponse<List<RetailerRead>> {
        // EmptyContent goes through plain request, which sends the body as it is and sets no JSON
        // content type on this GET.
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/retailers",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        // typeInfo keeps the full list type, so body() decodes a bare JSON array straight into
        // List<RetailerRead>.
        return HttpResponse(response, TypedBodyProvider(typeInfo<List<RetailerRead>>()))
    }

    /**
     * POST /grocery-lists/{grocery_list_id}/cart-exports
     *
     * Builds a cart at the retailer from the list's lines.
     * @return CartExportRead
     */
    open suspend fun exportCart(groceryListId: kotlin.String, cartExportRequest: CartExportRequest): HttpResponse<CartExportRead> {
        val localVariableBody = cartExportRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The list id replaces the placeholder as given, e.g. "abc" gives
        // /grocery-lists/abc/cart-exports.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/grocery-lists/{grocery_list_id}/cart-exports".replace("{" + "grocery_list_id" + "}", "$groceryListId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The request is sent with a JSON content type, and the bearer header is added only when a
        // token has been set on this client.
        val response = jsonRequest(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        return HttpResponse(response, TypedBodyProvider(typeInfo<CartExportRead>()))
    }
}

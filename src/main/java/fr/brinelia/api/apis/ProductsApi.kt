/*
 * analyseProduct GETs the analysis of a product by barcode for one member. The barcode goes into
 * the path and the member id into the query, and the call is sent through the inherited request
 * with the bearer scheme. The reply is decoded into ProductAnalysisRead only when body() is
 * called. An unknown barcode arrives as a returned status, such as 404, not as an exception, so
 * callers check success before reading the body.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.ProductAnalysisRead
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * Client for scanned products: what a barcode's product holds, read for one member.
 */
open class ProductsApi : ApiClient {

    /**
     * Builds its own JSON client that returns every status; a null engine falls back on the one on
     * the class path.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl = baseUrl, httpClientEngine = httpClientEngine, httpClientConfig = httpClientConfig, jsonSerializer = jsonSerializer)

    /**
     * Uses the given client with its own settings.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl = baseUrl, httpClient = httpClient)

    /**
     * GET /products/{barcode}/analysis
     *
     * The product's analysis for the member; 404 when the barcode is unknown.
     * @return ProductAnalysisRead
     */
    open suspend fun analyseProduct(barcode: kotlin.String, memberId: kotlin.String): HttpResponse<ProductAnalysisRead> {
        val localVariableBody = EmptyContent
        // ApiClient writes one member_id parameter per list item, so this one-item list yields a
        // single ?member_id=<id>.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
            put("member_id", listOf(memberId))
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/products/{barcode}/analysis".replace("{" + "barcode" + "}", "$barcode"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The call goes through plain request with EmptyContent, so no JSON content type is set.
        val response = request(localVariableConfig, localVariableBody, listOf("HTTPBearer"))

        return HttpResponse(response, TypedBodyProvider(typeInfo<ProductAnalysisRead>()))
    }
}

/*
 * Exposes four authenticated billing endpoints of a remote HTTP service as suspend functions built
 * on the shared ApiClient base. Each method fills a RequestConfig with a verb, a fixed path, empty
 * query and header maps and requiresAuthentication set to true. It then passes that config, a body
 * and the scheme list to the inherited jsonRequest or request. The result is wrapped in an
 * HttpResponse that carries type info for the expected model. The two constructors either let the
 * base class assemble a client from an engine, config block and Json serializer, or reuse an
 * existing HttpClient.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.BillingPlansRead
import fr.brinelia.api.models.BillingRedirectRead
import fr.brinelia.api.models.CheckoutIn
import fr.brinelia.api.models.StoreIntentRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.json.Json

@Suppress("UNUSED_PARAMETER")
open class BillingApi : ApiClient {

    constructor (
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Takes a ready HttpClient, so no serializer is passed from here; the base class decides how
     * bodies are encoded.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient,
    ) : super(baseUrl, httpClient)

    /**
     * POST /billing/checkout
     *
     * @param checkoutIn
     * @return BillingRedirectRead
     */
    open suspend fun billingCheckout(checkoutIn: CheckoutIn) : HttpResponse<BillingRedirectRead>
    {
        // HTTPBearer is the only scheme listed, paired with requiresAuthentication = true below;
        // all four methods use this same list.
        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody = checkoutIn

        // Left empty because this endpoint takes no query parameters. The map stays mutable so it
        // has the same shape as the header map.
        val localVariableQuery = mutableMapOf<String, List<String>>()

        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/billing/checkout",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest is used here because the body is a CheckoutIn model object rather than raw
        // content.
        val localVariableReq = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        // typeInfo<BillingRedirectRead>() is reified at this call site, so the provider keeps the
        // full response type even though the code is generic.
        return HttpResponse(localVariableReq, TypedBodyProvider(typeInfo<BillingRedirectRead>()))
    }

    /**
     * GET /billing/plans
     *
     * @return BillingPlansRead
     */
    open suspend fun billingPlans() : HttpResponse<BillingPlansRead>
    {
        val localVariableAuthNames = listOf("HTTPBearer")

        // A GET sends no payload, so EmptyContent goes with the plain request call instead of
        // jsonRequest.
        val localVariableBody = io.ktor.client.utils.EmptyContent

        val localVariableQuery = mutableMapOf<String, List<String>>()

        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/billing/plans",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableReq = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableReq, TypedBodyProvider(typeInfo<BillingPlansRead>()))
    }

    /**
     * POST /billing/portal
     *
     * @return BillingRedirectRead
     */
    open suspend fun billingPortal() : HttpResponse<BillingRedirectRead>
    {
        val localVariableAuthNames = listOf("HTTPBearer")

        // Although this is a POST, it sends no body. That is why it uses request rather than
        // jsonRequest, unlike checkout.
        val localVariableBody = io.ktor.client.utils.EmptyContent

        val localVariableQuery = mutableMapOf<String, List<String>>()

        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/billing/portal",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableReq = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableReq, TypedBodyProvider(typeInfo<BillingRedirectRead>()))
    }

    /**
     * POST /billing/store-intent
     *
     * @param checkoutIn
     * @return StoreIntentRead
     */
    open suspend fun billingStoreIntent(checkoutIn: CheckoutIn) : HttpResponse<StoreIntentRead>
    {
        val localVariableAuthNames = listOf("HTTPBearer")

        // This is the same CheckoutIn payload as billingCheckout, but it goes to a different path
        // and the response decodes as StoreIntentRead instead of a redirect.
        val localVariableBody = checkoutIn

        val localVariableQuery = mutableMapOf<String, List<String>>()

        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/billing/store-intent",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableReq = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVariableReq, TypedBodyProvider(typeInfo<StoreIntentRead>()))
    }
}

/*
 * Exposes the delivery endpoints of an HTTP API as suspend functions on top of the shared
 * ApiClient. Each method puts the caller's id into a path template, builds a RequestConfig that
 * requires bearer authentication, and sends it through the inherited request or jsonRequest. The
 * raw response is then wrapped in an HttpResponse whose TypedBodyProvider decodes the body into
 * the expected model. Calls without a payload pass EmptyContent to request, and calls carrying a
 * model pass it to jsonRequest. The list call decodes into a private wrapper whose serializer
 * reads a bare JSON array, then maps the wrapper to the plain list.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.infrastructure.map
import fr.brinelia.api.models.DeliveryCreate
import fr.brinelia.api.models.DeliveryRead
import fr.brinelia.api.models.DeliveryReceive
import fr.brinelia.api.models.DeliveryReceiveRead
import fr.brinelia.api.models.DeliveryUpdate

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * The class and all its endpoint methods are open, so a subclass can override single calls, for
 * example to stub them in tests.
 */
open class DeliveriesApi : ApiClient {

    /**
     * Lets the base client build its own HttpClient from an optional engine and configuration
     * block; the default base URL points at the local machine.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient the caller already built, so no engine, config block or Json instance
     * is passed here.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient)

    /**
     * @return HttpResponse<List<DeliveryRead>>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun listDeliveries(householdId: kotlin.String) : HttpResponse<List<DeliveryRead>> {
        // Names the security scheme the base client should apply; it works together with
        // requiresAuthentication = true in the config below.
        val localVariableAuthNames = listOf("HTTPBearer")
        // A GET carries no payload, so this call sends EmptyContent through request rather than
        // going through jsonRequest.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        // Query and header maps start empty and are handed to the config as they are; this
        // endpoint adds no entries.
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        // The id replaces the placeholder as given, so householdId "h1" yields the path
        // /households/h1/deliveries.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/households/{household_id}/deliveries".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The body is decoded as a wrapper and then unwrapped into the plain list
        return HttpResponse(
            request(localVariableConfig, localVariableBody, localVariableAuthNames),
            TypedBodyProvider<ListDeliveriesResponse>(typeInfo<ListDeliveriesResponse>())
        ).map { value }
    }

    /**
     * @return HttpResponse<DeliveryRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createDelivery(groceryListId: kotlin.String, deliveryCreate: DeliveryCreate) : HttpResponse<DeliveryRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        // The model object itself is the body and is handed to jsonRequest, which takes a typed
        // body instead of EmptyContent.
        val localVariableBody = deliveryCreate
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/grocery-lists/{grocery_list_id}/deliveries".replace("{"+"grocery_list_id"+"}", "$groceryListId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The response is expected to decode as a DeliveryRead describing the delivery that was
        // created.
        return HttpResponse(
            jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames),
            TypedBodyProvider<DeliveryRead>(typeInfo<DeliveryRead>())
        )
    }

    /**
     * @return HttpResponse<DeliveryRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun confirmDeliveryDate(deliveryId: kotlin.String) : HttpResponse<DeliveryRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        // This is a POST with an empty body, so the delivery id in the path is the only input the
        // server receives.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/deliveries/{delivery_id}/confirm-date".replace("{"+"delivery_id"+"}", "$deliveryId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(localVariableConfig, localVariableBody, localVariableAuthNames),
            TypedBodyProvider<DeliveryRead>(typeInfo<DeliveryRead>())
        )
    }

    /**
     * @return HttpResponse<DeliveryRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun rescheduleDelivery(deliveryId: kotlin.String, deliveryUpdate: DeliveryUpdate) : HttpResponse<DeliveryRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        val localVariableBody = deliveryUpdate
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        // Uses the same path as cancelDelivery; only the HTTP method, PATCH here and DELETE there,
        // tells the two operations apart.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.PATCH,
            "/deliveries/{delivery_id}".replace("{"+"delivery_id"+"}", "$deliveryId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return HttpResponse(
            jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames),
            TypedBodyProvider<DeliveryRead>(typeInfo<DeliveryRead>())
        )
    }

    /**
     * @return HttpResponse<DeliveryReceiveRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun receiveDelivery(deliveryId: kotlin.String, deliveryReceive: DeliveryReceive) : HttpResponse<DeliveryReceiveRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        val localVariableBody = deliveryReceive
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/deliveries/{delivery_id}/receive".replace("{"+"delivery_id"+"}", "$deliveryId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Unlike the other delivery calls, this response decodes as DeliveryReceiveRead rather
        // than DeliveryRead.
        return HttpResponse(
            jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames),
            TypedBodyProvider<DeliveryReceiveRead>(typeInfo<DeliveryReceiveRead>())
        )
    }

    /**
     * @return HttpResponse<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun cancelDelivery(deliveryId: kotlin.String) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf("HTTPBearer")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.DELETE,
            "/deliveries/{delivery_id}".replace("{"+"delivery_id"+"}", "$deliveryId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // With a Unit body provider, callers get the status and headers without a decoded model.
        return HttpResponse(
            request(localVariableConfig, localVariableBody, localVariableAuthNames),
            TypedBodyProvider<Unit>(typeInfo<Unit>())
        )
    }

    /**
     * The companion object is both the serializer named here and the only way the wrapper is
     * encoded or decoded.
     */
    @Serializable(with = ListDeliveriesResponse.Companion::class)
    private class ListDeliveriesResponse(val `value`: List<DeliveryRead>){
        companion object : KSerializer<ListDeliveriesResponse> {
            /**
             * Delegates all real work to a list serializer built from DeliveryRead's generated
             * serializer.
             */
            private val serializer: KSerializer<List<DeliveryRead>> = ListSerializer(DeliveryRead.serializer())
            /**
             * Reusing the list descriptor makes the wrapper look like a plain array on the wire,
             * with no object or value key around it.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, value: ListDeliveriesResponse) = serializer.serialize(encoder, value.value)
            /**
             * A body of two delivery objects in an array becomes a ListDeliveriesResponse whose
             * value holds those two DeliveryRead items in the same order.
             */
            override fun deserialize(decoder: Decoder) = ListDeliveriesResponse(serializer.deserialize(decoder))
        }
    }

}

/*
 * Exposes a household's pantry endpoints as suspend methods on a subclass of ApiClient. Every
 * method follows the same path: it fills the household id, and an item or scan id where present,
 * into a path template. It builds a RequestConfig with an empty header map and
 * requiresAuthentication set to true, then sends it with the "HTTPBearer" auth name. Methods with
 * a model argument go through jsonRequest, and the rest send EmptyContent through request. Each
 * raw response is wrapped in an HttpResponse whose TypedBodyProvider names the expected body type.
 * listPantry alone decodes through the private ListPantryResponse wrapper and then maps it back to
 * a plain list.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.infrastructure.map
import fr.brinelia.api.models.FridgeSummaryRead
import fr.brinelia.api.models.PantryCheckRead
import fr.brinelia.api.models.PantryCheckSubmit
import fr.brinelia.api.models.PantryClearRead
import fr.brinelia.api.models.PantryConsume
import fr.brinelia.api.models.PantryConsumeRead
import fr.brinelia.api.models.PantryEventPage
import fr.brinelia.api.models.PantryItemCreate
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate
import fr.brinelia.api.models.PantryMove
import fr.brinelia.api.models.PantryMoveRead
import fr.brinelia.api.models.PantryScanConfirm
import fr.brinelia.api.models.PantryScanConfirmRead
import fr.brinelia.api.models.PantryScanCreate
import fr.brinelia.api.models.PantryScanRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Holds no state of its own; the methods rely only on the client, base URL and serializer kept by
 * ApiClient, and they may be called in any order.
 */
open class PantryApi : ApiClient {

    constructor(
        baseUrl: kotlin.String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient the caller already built instead of building one from an engine and
     * config.
     */
    constructor(
        baseUrl: kotlin.String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
     * Add To Pantry
     *
     * @return [PantryItemRead]
     */
    open suspend fun addToPantry(householdId: kotlin.String, pantryItemCreate: PantryItemCreate): HttpResponse<PantryItemRead> {
        // Names the auth scheme to attach; it is used together with requiresAuthentication = true
        // in the config below, and every method in this class repeats the same pair.
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        // The model is typed as Any? because RequestConfig and jsonRequest take an untyped body;
        // PantryItemCreate itself is what gets sent.
        val localVariableBody: kotlin.Any? = pantryItemCreate
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // For householdId "h1" the replace turns the template into /households/h1/pantry;
        // listPantry uses this same path with GET instead of POST.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.POST,
            path = "/households/{household_id}/pantry".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        // jsonRequest is used here, not request, because this call carries a model body rather
        // than EmptyContent.
        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeInfo<PantryItemRead>() tells TypedBodyProvider which type the response body should
        // be read as.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryItemRead>()))
    }

    /**
     * Clear Pantry
     *
     * @return [PantryClearRead]
     */
    open suspend fun clearPantry(householdId: kotlin.String): HttpResponse<PantryClearRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        // DELETE sends no body, so EmptyContent is passed and the plain request call is used below
        // instead of jsonRequest.
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Shares its path with addToPantry and listPantry; only the DELETE method selects the
        // clear operation.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.DELETE,
            path = "/households/{household_id}/pantry".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryClearRead>()))
    }

    /**
     * Confirm Scan
     *
     * @return [PantryScanConfirmRead]
     */
    open suspend fun confirmScan(householdId: kotlin.String, scanId: kotlin.String, pantryScanConfirm: PantryScanConfirm): HttpResponse<PantryScanConfirmRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody: kotlin.Any? = pantryScanConfirm
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The two replace calls run in order, so householdId "h1" and scanId "s9" give
        // /households/h1/pantry/scans/s9/confirm.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.POST,
            path = "/households/{household_id}/pantry/scans/{scan_id}/confirm".replace("{"+"household_id"+"}", "$householdId").replace("{"+"scan_id"+"}", "$scanId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryScanConfirmRead>()))
    }

    /**
     * Consume Pantry Item
     *
     * @return [PantryConsumeRead]
     */
    open suspend fun consumePantryItem(householdId: kotlin.String, itemId: kotlin.String, pantryConsume: PantryConsume): HttpResponse<PantryConsumeRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody: kotlin.Any? = pantryConsume
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // For householdId "h1" and itemId "i3" this yields /households/h1/pantry/i3/consume, sent
        // as POST with the PantryConsume body.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.POST,
            path = "/households/{household_id}/pantry/{item_id}/consume".replace("{"+"household_id"+"}", "$householdId").replace("{"+"item_id"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryConsumeRead>()))
    }

    /**
     * Fridge Summary
     *
     * @return [FridgeSummaryRead]
     */
    open suspend fun fridgeSummary(householdId: kotlin.String): HttpResponse<FridgeSummaryRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // A GET with no query parameters; only the household id varies between calls.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/fridge-summary".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<FridgeSummaryRead>()))
    }

    /**
     * Get Pantry Check
     *
     * @return [PantryCheckRead]
     */
    open suspend fun getPantryCheck(householdId: kotlin.String): HttpResponse<PantryCheckRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Same path as submitPantryCheck; this GET reads the check, while the POST there submits
        // one, and both decode to PantryCheckRead.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/pantry-check".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryCheckRead>()))
    }

    /**
     * List Pantry
     *
     * @return [kotlin.collections.List<PantryItemRead>]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun listPantry(householdId: kotlin.String): HttpResponse<kotlin.collections.List<PantryItemRead>> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The same path as addToPantry and clearPantry, distinguished only by GET.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/pantry".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // The body is a JSON array, so it is read as ListPantryResponse, whose companion
        // serializer decodes a list of PantryItemRead. The map call then unwraps it, giving the
        // declared HttpResponse<List<PantryItemRead>>.
        return HttpResponse<ListPantryResponse>(localVariableResponse, TypedBodyProvider(typeInfo<ListPantryResponse>()))
            .map {
                // Returns the wrapped list, so callers never see the private wrapper type.
                it.value
            }
    }

    /**
     * Move Pantry Item
     *
     * @return [PantryMoveRead]
     */
    open suspend fun movePantryItem(householdId: kotlin.String, itemId: kotlin.String, pantryMove: PantryMove): HttpResponse<PantryMoveRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody: kotlin.Any? = pantryMove
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // For householdId "h1" and itemId "i3" the path becomes /households/h1/pantry/i3/move,
        // sent as POST with the PantryMove body.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.POST,
            path = "/households/{household_id}/pantry/{item_id}/move".replace("{"+"household_id"+"}", "$householdId").replace("{"+"item_id"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryMoveRead>()))
    }

    /**
     * Pantry History
     *
     * @param days Fenêtre de jours. Défaut : 30. (optional, default to 30)
     * @param limit Nombre maximal de contributions à renvoyer. Défaut : 20. (optional, default to 20)
     * @param cursor Curseur de pagination. (optional)
     * @return [PantryEventPage]
     */
    open suspend fun pantryHistory(householdId: kotlin.String, days: kotlin.Int? = 30, limit: kotlin.Int? = 20, cursor: kotlin.String? = null): HttpResponse<PantryEventPage> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody = EmptyContent
        // Adds a query entry only for non-null arguments. A call with just householdId still sends
        // days=30 and limit=20 from the defaults, while passing null explicitly leaves that key
        // out of the query entirely.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
            if (days != null) {
                    // Each query value is a one-element list because the map type allows repeated
                    // keys; days 7 becomes days=["7"].
                    put(
                        key = "days",
                        value = listOf(days.toString())
                    )
                }
            if (limit != null) {
                    put(
                        key = "limit",
                        value = listOf(limit.toString())
                    )
                }
            // cursor has no default, so the first page is requested without it and later pages
            // pass back the cursor a PantryEventPage provided.
            if (cursor != null) {
                    put(
                        key = "cursor",
                        value = listOf(cursor.toString())
                    )
                }
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/pantry/history".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryEventPage>()))
    }

    /**
     * Remove From Pantry
     *
     * @return [Unit]
     */
    open suspend fun removeFromPantry(householdId: kotlin.String, itemId: kotlin.String): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        // The DELETE carries no body, so EmptyContent and request are used.
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Same path as updatePantryItem; DELETE here removes the item, while PATCH there modifies
        // it.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.DELETE,
            path = "/households/{household_id}/pantry/{item_id}".replace("{"+"household_id"+"}", "$householdId").replace("{"+"item_id"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeInfo<Unit>() means callers get no decoded model, only the response status and
        // metadata carried by HttpResponse.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * Scan Pantry
     *
     * @return [PantryScanRead]
     */
    open suspend fun scanPantry(householdId: kotlin.String, pantryScanCreate: PantryScanCreate): HttpResponse<PantryScanRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody: kotlin.Any? = pantryScanCreate
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Creates a scan under /households/{id}/pantry/scans; the id it returns is the scanId that
        // confirmScan places in its own path.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.POST,
            path = "/households/{household_id}/pantry/scans".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryScanRead>()))
    }

    /**
     * Submit Pantry Check
     *
     * @return [PantryCheckRead]
     */
    open suspend fun submitPantryCheck(householdId: kotlin.String, pantryCheckSubmit: PantryCheckSubmit): HttpResponse<PantryCheckRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody: kotlin.Any? = pantryCheckSubmit
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // POST to the same path that getPantryCheck reads with GET.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.POST,
            path = "/households/{household_id}/pantry-check".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryCheckRead>()))
    }

    /**
     * Update Pantry Item
     *
     * @return [PantryItemRead]
     */
    open suspend fun updatePantryItem(householdId: kotlin.String, itemId: kotlin.String, pantryItemUpdate: PantryItemUpdate): HttpResponse<PantryItemRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody: kotlin.Any? = pantryItemUpdate
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // PATCH with a PantryItemUpdate body; for householdId "h1" and itemId "i3" the path is
        // /households/h1/pantry/i3.
        val localVariableConfig = RequestConfig<kotlin.Any>(
            method = RequestMethod.PATCH,
            path = "/households/{household_id}/pantry/{item_id}".replace("{"+"household_id"+"}", "$householdId").replace("{"+"item_id"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PantryItemRead>()))
    }

    /**
     * Wraps the list so the annotation can bind a custom serializer to it; listPantry needs a
     * concrete type for typeInfo, and this wrapper provides one.
     */
    @Serializable(ListPantryResponse.Companion::class)
    private class ListPantryResponse(val value: kotlin.collections.List<PantryItemRead>) {
        /**
         * The companion is itself the KSerializer, so the annotation above points at
         * ListPantryResponse.Companion.
         */
        companion object: KSerializer<ListPantryResponse> {
            /**
             * Delegates all encoding to a standard list serializer of PantryItemRead, so the
             * wrapper adds no JSON structure of its own.
             */
            @OptIn(InternalSerializationApi::class)
            private val serializer = ListSerializer(PantryItemRead.serializer())
        
            /**
             * Reuses the list's descriptor, so the wrapper is described exactly as a bare array of
             * PantryItemRead.
             */
            @OptIn(InternalSerializationApi::class)
            override val descriptor: SerialDescriptor = serializer.descriptor
        
            /**
             * Unwraps before encoding, so a wrapper holding two items is written as a two-element
             * JSON array.
             */
            override fun serialize(encoder: Encoder, value: ListPantryResponse) {
                serializer.serialize(encoder, value.value)
            }
        
            /**
             * Decodes the array with the list serializer and wraps the result; an empty array
             * yields a wrapper around an empty list.
             */
            override fun deserialize(decoder: Decoder): ListPantryResponse {
                return ListPantryResponse(serializer.deserialize(decoder))
            }
        }
    }
}

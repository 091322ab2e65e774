/*
 * Wraps the authenticated grocery-list endpoints of the HTTP API as suspend functions, and each
 * one returns an HttpResponse typed with its expected model. Every method runs the same steps in
 * the same order. It names the bearer auth scheme and picks a body. It then builds a RequestConfig
 * from the HTTP method and a path filled from the arguments, sends it through an inherited
 * ApiClient call, and pairs the raw response with a TypedBodyProvider for the result type. Methods
 * with a model body go through jsonRequest, and bodyless ones pass EmptyContent to request. No
 * state is kept in this class itself, and nothing here enforces an order between calls.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.BodyProvider
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.FinishShoppingRead
import fr.brinelia.api.models.GroceryItemCreate
import fr.brinelia.api.models.GroceryItemRead
import fr.brinelia.api.models.GroceryItemUpdate
import fr.brinelia.api.models.GroceryListRead
import fr.brinelia.api.models.GroceryListUpdate
import fr.brinelia.api.models.GroceryScanCreate
import fr.brinelia.api.models.GroceryScanRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo

import kotlinx.serialization.json.Json

import kotlin.reflect.typeOf

/**
 * The class and all its endpoint methods are open, so a subclass can override single calls.
 * Transport, auth and serialization settings all come from the ApiClient superclass, set up by one
 * of the two constructors.
 */
open class GroceryListsApi : ApiClient {

    /**
     * Passes the optional engine and config hook straight to the superclass, which decides what
     * happens when they are null. jsonSerializer defaults to ApiClient.JSON_DEFAULT. The default
     * base URL targets the local machine, so calls to a real server need baseUrl given explicitly.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer : Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
    * @param httpClient An alternative [HttpClient] to be used for network requests.
    */
    constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient)

    /**
     * Add a product to a grocery list
     * @return GroceryItemRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun addGroceryItem(groceryListId: kotlin.String, groceryItemCreate: GroceryItemCreate) : HttpResponse<GroceryItemRead> {
        // Names the auth scheme handed to jsonRequest. Together with requiresAuthentication = true
        // below, it marks the call as needing the bearer credential.
        val localVariableAuthNames = listOf("HTTPBearer")
        // The create model itself is the request body, and the RequestConfig type parameter below
        // matches its type.
        val localVariableBody = groceryItemCreate
        // The query and header maps start empty and nothing here fills them. An extra parameter or
        // header would have to be put into them before they are passed into the config.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // The placeholder is filled by plain string replacement, so groceryListId = "42" gives
        // /grocery-lists/42/items, with the id inserted exactly as given.
        val localVariableConfig = RequestConfig<GroceryItemCreate>(
            method = RequestMethod.POST,
            path = "/grocery-lists/{grocery_list_id}/items".replace("{"+"grocery_list_id"+"}", "$groceryListId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // Calls that carry a model body use jsonRequest, while the bodyless methods in this class
        // use request.
        val localVarResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)
        // Describes GroceryItemRead for the response body. If typeOf throws, the catch leaves the
        // Kotlin type null and only the KClass remains in the TypeInfo.
        val returnTypeInfo : TypeInfo = io.ktor.util.reflect.TypeInfo(GroceryItemRead::class, false, try { typeOf<GroceryItemRead>() } catch (e: Throwable) { null })

        // The cast from TypedBodyProvider to BodyProvider is the unchecked cast that @Suppress
        // covers. The body is not read here; the returned HttpResponse carries the provider for
        // it.
        return HttpResponse(localVarResponse, TypedBodyProvider<GroceryItemRead>(returnTypeInfo) as BodyProvider<GroceryItemRead>)
    }

    /**
     * Delete a grocery list item
     * @return Unit
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteGroceryItem(groceryListId: kotlin.String, itemId: kotlin.String) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf("HTTPBearer")
        // DELETE carries no payload, so Ktor's EmptyContent stands in the body slot and the config
        // is typed Any?.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Both placeholders are replaced in turn. For example, groceryListId = "7" and itemId =
        // "3" give /grocery-lists/7/items/3.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.DELETE,
            path = "/grocery-lists/{grocery_list_id}/items/{item_id}".replace("{"+"grocery_list_id"+"}", "$groceryListId").replace("{"+"item_id"+"}", "$itemId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        // The result type is Unit, so callers get no model back and rely on the response itself.
        val returnTypeInfo : TypeInfo = io.ktor.util.reflect.TypeInfo(Unit::class, false, try { typeOf<Unit>() } catch (e: Throwable) { null })

        return HttpResponse(localVarResponse, TypedBodyProvider<Unit>(returnTypeInfo) as BodyProvider<Unit>)
    }

    /**
     * Finish shopping
     * @return FinishShoppingRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun finishShopping(groceryListId: kotlin.String) : HttpResponse<FinishShoppingRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        // This POST has no body, so the list id in the path is its only input.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/grocery-lists/{grocery_list_id}/finish".replace("{"+"grocery_list_id"+"}", "$groceryListId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // Uses request rather than jsonRequest, which matches the EmptyContent body above.
        val localVarResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        val returnTypeInfo : TypeInfo = io.ktor.util.reflect.TypeInfo(FinishShoppingRead::class, false, try { typeOf<FinishShoppingRead>() } catch (e: Throwable) { null })

        return HttpResponse(localVarResponse, TypedBodyProvider<FinishShoppingRead>(returnTypeInfo) as BodyProvider<FinishShoppingRead>)
    }

    /**
     * Get a grocery list
     * @return GroceryListRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getGroceryList(groceryListId: kotlin.String) : HttpResponse<GroceryListRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        // A plain GET: no body, no query values, and only the list id in the path.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/grocery-lists/{grocery_list_id}".replace("{"+"grocery_list_id"+"}", "$groceryListId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        // Same TypeInfo fallback as the other methods. GroceryListRead is also the model
        // updateGroceryList returns.
        val returnTypeInfo : TypeInfo = io.ktor.util.reflect.TypeInfo(GroceryListRead::class, false, try { typeOf<GroceryListRead>() } catch (e: Throwable) { null })

        return HttpResponse(localVarResponse, TypedBodyProvider<GroceryListRead>(returnTypeInfo) as BodyProvider<GroceryListRead>)
    }

    /**
     * Scan a product on a grocery list
     * @return GroceryScanRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun scanGroceryProduct(groceryListId: kotlin.String, groceryScanCreate: GroceryScanCreate) : HttpResponse<GroceryScanRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        // The scan model is the body and is sent as JSON through jsonRequest below.
        val localVariableBody = groceryScanCreate
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Targets the scans sub-path, so groceryListId = "42" gives /grocery-lists/42/scans.
        val localVariableConfig = RequestConfig<GroceryScanCreate>(
            method = RequestMethod.POST,
            path = "/grocery-lists/{grocery_list_id}/scans".replace("{"+"grocery_list_id"+"}", "$groceryListId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)
        val returnTypeInfo : TypeInfo = io.ktor.util.reflect.TypeInfo(GroceryScanRead::class, false, try { typeOf<GroceryScanRead>() } catch (e: Throwable) { null })

        return HttpResponse(localVarResponse, TypedBodyProvider<GroceryScanRead>(returnTypeInfo) as BodyProvider<GroceryScanRead>)
    }

    /**
     * Already have these items
     * @return FinishShoppingRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun stockAlreadyHad(groceryListId: kotlin.String) : HttpResponse<FinishShoppingRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        // No body: the endpoint acts on the whole list named in the path.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Same bodyless POST shape as finishShopping. Only the last path segment differs:
        // already-had instead of finish.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/grocery-lists/{grocery_list_id}/already-had".replace("{"+"grocery_list_id"+"}", "$groceryListId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)
        // The response is read as FinishShoppingRead, the same model finishShopping returns, so
        // both calls give callers one result type.
        val returnTypeInfo : TypeInfo = io.ktor.util.reflect.TypeInfo(FinishShoppingRead::class, false, try { typeOf<FinishShoppingRead>() } catch (e: Throwable) { null })

        return HttpResponse(localVarResponse, TypedBodyProvider<FinishShoppingRead>(returnTypeInfo) as BodyProvider<FinishShoppingRead>)
    }

    /**
     * Update a grocery list item
     * @return GroceryItemRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun updateGroceryItem(groceryListId: kotlin.String, itemId: kotlin.String, groceryItemUpdate: GroceryItemUpdate) : HttpResponse<GroceryItemRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        // The PATCH body is the update model alone. Which fields it sets is up to
        // GroceryItemUpdate and the serializer.
        val localVariableBody = groceryItemUpdate
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Uses the same path pattern as deleteGroceryItem, with both ids substituted in the same
        // order, but with PATCH instead of DELETE.
        val localVariableConfig = RequestConfig<GroceryItemUpdate>(
            method = RequestMethod.PATCH,
            path = "/grocery-lists/{grocery_list_id}/items/{item_id}".replace("{"+"grocery_list_id"+"}", "$groceryListId").replace("{"+"item_id"+"}", "$itemId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)
        val returnTypeInfo : TypeInfo = io.ktor.util.reflect.TypeInfo(GroceryItemRead::class, false, try { typeOf<GroceryItemRead>() } catch (e: Throwable) { null })

        return HttpResponse(localVarResponse, TypedBodyProvider<GroceryItemRead>(returnTypeInfo) as BodyProvider<GroceryItemRead>)
    }

    /**
     * Update a grocery list
     * @return GroceryListRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun updateGroceryList(groceryListId: kotlin.String, groceryListUpdate: GroceryListUpdate) : HttpResponse<GroceryListRead> {
        val localVariableAuthNames = listOf("HTTPBearer")
        // The list-level update model is the body, sent as JSON through jsonRequest.
        val localVariableBody = groceryListUpdate
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // PATCH on the same path that getGroceryList reads with GET, so a list is addressed the
        // same way for reading and updating.
        val localVariableConfig = RequestConfig<GroceryListUpdate>(
            method = RequestMethod.PATCH,
            path = "/grocery-lists/{grocery_list_id}".replace("{"+"grocery_list_id"+"}", "$groceryListId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)
        val returnTypeInfo : TypeInfo = io.ktor.util.reflect.TypeInfo(GroceryListRead::class, false, try { typeOf<GroceryListRead>() } catch (e: Throwable) { null })

        // Returns the same GroceryListRead model as getGroceryList.
        return HttpResponse(localVarResponse, TypedBodyProvider<GroceryListRead>(returnTypeInfo) as BodyProvider<GroceryListRead>)
    }
}

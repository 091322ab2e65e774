/*
 * Client for the reference-data and ingredient endpoints, built on ApiClient, which supplies the
 * HTTP client, JSON settings and the request() call. Each endpoint method fills a RequestConfig
 * with the HTTP method, a path, a query map, empty headers and an auth flag, then sends it with an
 * empty body through the inherited request(). The raw result is wrapped in an HttpResponse whose
 * TypedBodyProvider says which type to decode. List endpoints decode into a private wrapper class
 * whose serializer reads a bare JSON array, and map then unwraps it to a plain List. Only
 * ingredientImage asks for authentication; all the other methods send an empty auth-name list with
 * requiresAuthentication false.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.infrastructure.map
import fr.brinelia.api.models.IngredientFamilyRead
import fr.brinelia.api.models.IngredientSearchRead
import fr.brinelia.api.models.ReferenceItemRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo

import kotlin.reflect.typeOf

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The class is open, and so is each endpoint method, so a subclass can override any single call
 * while keeping the others.
 */
open class ReferenceApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient the caller already has; no Json instance is passed on here, so JSON
     * handling is whatever ApiClient does for this overload.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient,
    ) : super(baseUrl, httpClient)

    /**
     * Returns HttpResponse<Unit>, so no model is decoded from the body here and the caller works
     * with the raw response; for ingredientId "abc" and size 256 the path becomes
     * "/ingredients/abc/images/256".
     */
    open suspend fun ingredientImage(ingredientId: String, size: Int): HttpResponse<Unit> {
        // "HTTPBearer" is the scheme name request() is given for authentication; it goes together
        // with requiresAuthentication = true below, and the two should be changed together.
        val authNames: List<String> = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ingredients/{ingredient_id}/images/{size}".replace("{"+"ingredient_id"+"}", ingredientId.toString()).replace("{"+"size"+"}", size.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        // Single network round trip; whatever request() throws or returns on failure reaches the
        // caller unchanged, because nothing here catches it.
        val localVariableResponse = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = authNames,
        )

        // TypeInfo is built from both the KClass and the full KType, so Unit is what the provider
        // is told to decode.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(Unit::class, typeOf<Unit>())))
    }

    /**
     * Public endpoint: the empty auth-name list matches requiresAuthentication = false, so no
     * credentials are attached.
     */
    open suspend fun listAllergens(): HttpResponse<List<ReferenceItemRead>> {
        val localVariableAuthNames: List<String> = listOf()
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/reference/allergens",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        // The body is decoded as ListAllergensResponse, whose serializer reads the top-level JSON
        // array; the map lambda runs with the decoded wrapper as receiver, so value is the inner
        // list and the caller gets List<ReferenceItemRead>.
        return HttpResponse(localVariableResponse, TypedBodyProvider<ListAllergensResponse>(TypeInfo(ListAllergensResponse::class, typeOf<ListAllergensResponse>())))
            .map { value }
    }

    /**
     * Same flow as listAllergens with the path "/reference/cuisines" and the ListCuisinesResponse
     * wrapper.
     */
    open suspend fun listCuisines(): HttpResponse<List<ReferenceItemRead>> {
        val localVariableAuthNames: List<String> = listOf()
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/reference/cuisines",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider<ListCuisinesResponse>(TypeInfo(ListCuisinesResponse::class, typeOf<ListCuisinesResponse>())))
            .map { value }
    }

    /**
     * Same flow as listAllergens with the path "/reference/diets" and the ListDietsResponse
     * wrapper.
     */
    open suspend fun listDiets(): HttpResponse<List<ReferenceItemRead>> {
        val localVariableAuthNames: List<String> = listOf()
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/reference/diets",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider<ListDietsResponse>(TypeInfo(ListDietsResponse::class, typeOf<ListDietsResponse>())))
            .map { value }
    }

    /**
     * Same public GET flow, but the items are IngredientFamilyRead rather than ReferenceItemRead,
     * so it has its own wrapper type.
     */
    open suspend fun listIngredientFamilies(): HttpResponse<List<IngredientFamilyRead>> {
        val localVariableAuthNames: List<String> = listOf()
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ingredient-families",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider<ListIngredientFamiliesResponse>(TypeInfo(ListIngredientFamiliesResponse::class, typeOf<ListIngredientFamiliesResponse>())))
            .map { value }
    }

    /**
     * Same flow as listAllergens with the path "/reference/utensils" and the ListUtensilsResponse
     * wrapper.
     */
    open suspend fun listUtensils(): HttpResponse<List<ReferenceItemRead>> {
        val localVariableAuthNames: List<String> = listOf()
        val localVariableBody = EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/reference/utensils",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        return HttpResponse(localVariableResponse, TypedBodyProvider<ListUtensilsResponse>(TypeInfo(ListUtensilsResponse::class, typeOf<ListUtensilsResponse>())))
            .map { value }
    }

    /**
     * Both parameters are optional query values: with q = "tom" and the default limit, the query
     * is q=["tom"], limit=["20"]; with q = null and limit = null the query map stays empty.
     */
    open suspend fun searchIngredients(q: String?, limit: Int? = 20): HttpResponse<List<IngredientSearchRead>> {
        val localVariableAuthNames: List<String> = listOf()
        val localVariableBody = EmptyContent
        // The map values are lists so that one key could carry several values; each parameter here
        // puts exactly one.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // A null q leaves the key out entirely, rather than sending an empty value.
                if (q != null) {
                    put("q", listOf(q.toString()))
                }
                // Passing limit = null explicitly drops the parameter, which is the only way to
                // send no limit, since the default is 20.
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/ingredients",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val localVariableResponse = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )

        // Decoded through SearchIngredientsResponse and unwrapped to List<IngredientSearchRead>,
        // the same way as the reference lists.
        return HttpResponse(localVariableResponse, TypedBodyProvider<SearchIngredientsResponse>(TypeInfo(SearchIngredientsResponse::class, typeOf<SearchIngredientsResponse>())))
            .map { value }
    }

    /**
     * Wrapper whose only job is to give the response decoder one concrete class for a JSON array;
     * the companion itself is the KSerializer named in the annotation.
     */
    @Serializable(with = ListAllergensResponse.Companion::class)
    private class ListAllergensResponse(val value: List<ReferenceItemRead>) {
        companion object : KSerializer<ListAllergensResponse> {
            /**
             * Built once per companion and reused for every decode; it turns each array element
             * into a ReferenceItemRead.
             */
            private val listSerializer = ListSerializer(ReferenceItemRead.serializer())

            /**
             * Reusing the list's descriptor makes the format see a plain array, not an object with
             * a "value" field, so a body such as [{...},{...}] decodes to a wrapper holding two
             * items and [] gives an empty list.
             */
            override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
                listSerializer.descriptor

            /**
             * Writes only the inner list, so encoding a wrapper produces the same bare array that
             * deserialize reads.
             */
            override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: ListAllergensResponse) {
                listSerializer.serialize(encoder, `value`.value)
            }

            /**
             * Any element that fails ReferenceItemRead decoding makes the whole list fail; there
             * is no partial result.
             */
            override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ListAllergensResponse {
                return ListAllergensResponse(listSerializer.deserialize(decoder))
            }
        }
    }

    /**
     * Same delegation as ListAllergensResponse for the cuisines endpoint.
     */
    @Serializable(with = ListCuisinesResponse.Companion::class)
    private class ListCuisinesResponse(val value: List<ReferenceItemRead>) {
        companion object : KSerializer<ListCuisinesResponse> {
            private val listSerializer = ListSerializer(ReferenceItemRead.serializer())

            override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
                listSerializer.descriptor

            override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: ListCuisinesResponse) {
                listSerializer.serialize(encoder, `value`.value)
            }

            override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ListCuisinesResponse {
                return ListCuisinesResponse(listSerializer.deserialize(decoder))
            }
        }
    }

    /**
     * Same delegation as ListAllergensResponse for the diets endpoint.
     */
    @Serializable(with = ListDietsResponse.Companion::class)
    private class ListDietsResponse(val value: List<ReferenceItemRead>) {
        companion object : KSerializer<ListDietsResponse> {
            private val listSerializer = ListSerializer(ReferenceItemRead.serializer())

            override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
                listSerializer.descriptor

            override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: ListDietsResponse) {
                listSerializer.serialize(encoder, `value`.value)
            }

            override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ListDietsResponse {
                return ListDietsResponse(listSerializer.deserialize(decoder))
            }
        }
    }

    /**
     * Same array delegation, with IngredientFamilyRead elements.
     */
    @Serializable(with = ListIngredientFamiliesResponse.Companion::class)
    private class ListIngredientFamiliesResponse(val value: List<IngredientFamilyRead>) {
        companion object : KSerializer<ListIngredientFamiliesResponse> {
            /**
             * Element serializer differs from the reference wrappers; it must match the element
             * type of value or decoding gives the wrong model.
             */
            private val listSerializer = ListSerializer(IngredientFamilyRead.serializer())

            override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
                listSerializer.descriptor

            override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: ListIngredientFamiliesResponse) {
                listSerializer.serialize(encoder, `value`.value)
            }

            override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ListIngredientFamiliesResponse {
                return ListIngredientFamiliesResponse(listSerializer.deserialize(decoder))
            }
        }
    }

    /**
     * Same delegation as ListAllergensResponse for the utensils endpoint.
     */
    @Serializable(with = ListUtensilsResponse.Companion::class)
    private class ListUtensilsResponse(val value: List<ReferenceItemRead>) {
        companion object : KSerializer<ListUtensilsResponse> {
            private val listSerializer = ListSerializer(ReferenceItemRead.serializer())

            override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
                listSerializer.descriptor

            override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: ListUtensilsResponse) {
                listSerializer.serialize(encoder, `value`.value)
            }

            override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ListUtensilsResponse {
                return ListUtensilsResponse(listSerializer.deserialize(decoder))
            }
        }
    }

    /**
     * Same array delegation, with IngredientSearchRead elements, for the search results.
     */
    @Serializable(with = SearchIngredientsResponse.Companion::class)
    private class SearchIngredientsResponse(val value: List<IngredientSearchRead>) {
        companion object : KSerializer<SearchIngredientsResponse> {
            /**
             * Uses IngredientSearchRead.serializer(), matching the List<IngredientSearchRead> that
             * searchIngredients returns after map.
             */
            private val listSerializer = ListSerializer(IngredientSearchRead.serializer())

            override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
                listSerializer.descriptor

            override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: SearchIngredientsResponse) {
                listSerializer.serialize(encoder, `value`.value)
            }

            override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SearchIngredientsResponse {
                return SearchIngredientsResponse(listSerializer.deserialize(decoder))
            }
        }
    }

}

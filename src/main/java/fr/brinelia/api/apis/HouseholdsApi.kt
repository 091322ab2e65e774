/*
 * Exposes the household endpoints of the REST API as suspend methods on a client built on
 * ApiClient. Each method runs the same steps. It lists the "HTTPBearer" auth name, picks a body,
 * creates empty query and header maps, and builds a RequestConfig from an HTTP method and a path
 * with the ids filled in. It then sends the request and wraps the raw response in an HttpResponse
 * with a TypedBodyProvider for the expected type. Methods that return lists decode through private
 * wrapper classes whose serializers read a bare JSON array, then unwrap the list with map. The
 * class keeps no state of its own, so the methods can be called in any order.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.infrastructure.map
import fr.brinelia.api.models.HouseholdCreate
import fr.brinelia.api.models.HouseholdMemberCreate
import fr.brinelia.api.models.HouseholdMemberRead
import fr.brinelia.api.models.HouseholdPremiumRead
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.HouseholdUpdate
import fr.brinelia.api.models.NextWeekRead
import fr.brinelia.api.models.OwnershipTransfer
import fr.brinelia.api.models.PremiumMembersPut
import fr.brinelia.api.models.PrepDaysPut
import fr.brinelia.api.models.PrepDaysRead
import fr.brinelia.api.models.SharedAllergiesRead
import fr.brinelia.api.models.UtensilRead
import fr.brinelia.api.models.UtensilsPut
import fr.brinelia.api.models.WeekDayPut
import fr.brinelia.api.models.WeekDayRead
import fr.brinelia.api.models.WeeksClearRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * The class and all of its methods are open, so a subclass can override a single endpoint. It adds
 * no fields; the HTTP client, base URL and JSON settings all live in ApiClient.
 */
open class HouseholdsApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer : Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Takes an already built HttpClient. Unlike the first constructor it passes no Json instance,
     * so which serializer is used is left to that ApiClient constructor.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
     * @return HouseholdMemberRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun addMember(householdId: kotlin.String, householdMemberCreate: HouseholdMemberCreate) : HttpResponse<HouseholdMemberRead> {
        // Every method here passes this same single-entry list and also sets
        // requiresAuthentication = true, so each endpoint in this class is sent as an
        // authenticated call.
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        // The model is passed as it is. Because it is a model rather than EmptyContent, it is sent
        // with jsonRequest below instead of request.
        val localVariableBody =  householdMemberCreate
        // The query and header maps stay empty in every method of this class. They are created
        // fresh on each call, so nothing leaks between requests.
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // The household id is put into the path by plain text replacement. For householdId "h1"
        // the path becomes "/households/h1/members". GET on this same path is listMembers; POST
        // here adds a member.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/households/{household_id}/members".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest is used whenever the body is a model object. Every method with a body
        // parameter follows this pairing.
        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // The body is not read here. HttpResponse keeps the raw response together with a provider
        // made from the reified typeInfo, and that provider is what yields a HouseholdMemberRead
        // when the caller asks for the body.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<HouseholdMemberRead>()))
    }

    /**
     * @return WeeksClearRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun clearWeeks(householdId: kotlin.String) : HttpResponse<WeeksClearRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        // A DELETE on the weeks collection carries no payload, so EmptyContent is sent. That pairs
        // it with request rather than jsonRequest.
        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.DELETE,
            path = "/households/{household_id}/weeks".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // request is used for every method whose body is EmptyContent, which covers all the GET
        // and DELETE calls and the body-less POST in leaveHousehold.
        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // The DELETE still returns a typed body, WeeksClearRead. This sets it apart from
        // removeMember, which expects Unit.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<WeeksClearRead>()))
    }

    /**
     * @return HouseholdRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createHousehold(householdCreate: HouseholdCreate) : HttpResponse<HouseholdRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  householdCreate
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // This is the only path in the class with no placeholder. The new household has no id yet,
        // so the path stays "/households".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/households",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The HouseholdCreate model goes out as the JSON body. The answer is read as a
        // HouseholdRead, the same type that getHousehold, transferOwnership and updateHousehold
        // return.
        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<HouseholdRead>()))
    }

    /**
     * @return HouseholdRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getHousehold(householdId: kotlin.String) : HttpResponse<HouseholdRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // For householdId "h1" this requests "/households/h1". updateHousehold uses the same path
        // with PATCH.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/households/{household_id}".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<HouseholdRead>()))
    }

    /**
     * @return NextWeekRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getNextWeek(householdId: kotlin.String) : HttpResponse<NextWeekRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // The path segment is hyphenated, as "next-week". For householdId "h1" the result is
        // "/households/h1/next-week".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/households/{household_id}/next-week".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // The response is read as NextWeekRead.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<NextWeekRead>()))
    }

    /**
     * @return HouseholdPremiumRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getPremium(householdId: kotlin.String) : HttpResponse<HouseholdPremiumRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // GET on "/households/{id}/premium" reads the premium state. Changing it goes through a
        // different path, "premium-members", in putPremiumMembers.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/households/{household_id}/premium".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<HouseholdPremiumRead>()))
    }

    /**
     * @return PrepDaysRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getPrepDays(householdId: kotlin.String) : HttpResponse<PrepDaysRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // The same path is written by putPrepDays with PUT, and both return PrepDaysRead.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/households/{household_id}/prep-days".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PrepDaysRead>()))
    }

    /**
     * @return kotlin.collections.List<UtensilRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getUtensils(householdId: kotlin.String) : HttpResponse<kotlin.collections.List<UtensilRead>> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // The same path is replaced by putUtensils with PUT. Only the HTTP method tells the two
        // calls apart.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/households/{household_id}/utensils".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // A List type cannot be handed to TypedBodyProvider as its own serializable class. So the
        // body is decoded as GetUtensilsResponse, whose serializer reads a bare JSON array, and
        // map then takes out value. A body of two utensil objects yields a list of size 2, and
        // "[]" yields an empty list.
        return HttpResponse(localVariableResponse, TypedBodyProvider<GetUtensilsResponse>(typeInfo<GetUtensilsResponse>())).map{ it.value }
    }

    /**
     * @return Unit
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun leaveHousehold(householdId: kotlin.String) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // POST with EmptyContent: leaving needs no payload beyond the household id in the path. It
        // is the only POST here sent with request instead of jsonRequest.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/households/{household_id}/leave".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeInfo<Unit>() tells the provider that no model is expected in the body, so callers
        // use the status of the response rather than a decoded value.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * @return kotlin.collections.List<HouseholdMemberRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun listMembers(householdId: kotlin.String) : HttpResponse<kotlin.collections.List<HouseholdMemberRead>> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // This is the same path as addMember. GET lists the members and POST adds one.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/households/{household_id}/members".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // This goes through ListMembersResponse for the same reason as getUtensils. Each element
        // of the returned array becomes a HouseholdMemberRead, in the order the array gives.
        return HttpResponse(localVariableResponse, TypedBodyProvider<ListMembersResponse>(typeInfo<ListMembersResponse>())).map{ it.value }
    }

    /**
     * @return HouseholdPremiumRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun putPremiumMembers(householdId: kotlin.String, premiumMembersPut: PremiumMembersPut) : HttpResponse<HouseholdPremiumRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  premiumMembersPut
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // For householdId "h1" the path is "/households/h1/premium-members". It is PUT, so the
        // body replaces the whole premium member set.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/households/{household_id}/premium-members".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // The reply has the same type as getPremium, so the caller gets the updated premium state
        // back without a second GET.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<HouseholdPremiumRead>()))
    }

    /**
     * @return PrepDaysRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun putPrepDays(householdId: kotlin.String, prepDaysPut: PrepDaysPut) : HttpResponse<PrepDaysRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  prepDaysPut
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // PUT to the path that getPrepDays reads, sending a PrepDaysPut and receiving a
        // PrepDaysRead.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/households/{household_id}/prep-days".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PrepDaysRead>()))
    }

    /**
     * @return kotlin.collections.List<UtensilRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun putUtensils(householdId: kotlin.String, utensilsPut: UtensilsPut) : HttpResponse<kotlin.collections.List<UtensilRead>> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  utensilsPut
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // PUT on the utensils path with a UtensilsPut body.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/households/{household_id}/utensils".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // The reply is a bare array of UtensilRead. It is decoded through PutUtensilsResponse and
        // unwrapped the same way as in getUtensils.
        return HttpResponse(localVariableResponse, TypedBodyProvider<PutUtensilsResponse>(typeInfo<PutUtensilsResponse>())).map{ it.value }
    }

    /**
     * @return WeekDayRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun putWeekDay(householdId: kotlin.String, weekDayPut: WeekDayPut) : HttpResponse<WeekDayRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  weekDayPut
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // For householdId "h1" the path is "/households/h1/week-day". The day to change travels
        // inside the WeekDayPut body, not in the path.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/households/{household_id}/week-day".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<WeekDayRead>()))
    }

    /**
     * @return Unit
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun removeMember(householdId: kotlin.String, memberId: kotlin.String) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // The replacements run one after the other: household_id first, then member_id. With "h1"
        // and "m2" the path becomes "/households/h1/members/m2".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.DELETE,
            path = "/households/{household_id}/members/{member_id}".replace("{"+"household_id"+"}", "$householdId").replace("{"+"member_id"+"}", "$memberId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // Like leaveHousehold, this expects no model back, so the response body type is Unit.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
     * @return kotlin.collections.List<SharedAllergiesRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun sharedAllergies(householdId: kotlin.String) : HttpResponse<kotlin.collections.List<SharedAllergiesRead>> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  EmptyContent
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // This GET returns an array, decoded through SharedAllergiesResponse below.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/households/{household_id}/shared-allergies".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // It is unwrapped to a List of SharedAllergiesRead. An empty JSON array gives an empty
        // list.
        return HttpResponse(localVariableResponse, TypedBodyProvider<SharedAllergiesResponse>(typeInfo<SharedAllergiesResponse>())).map{ it.value }
    }

    /**
     * @return HouseholdRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun transferOwnership(householdId: kotlin.String, ownershipTransfer: OwnershipTransfer) : HttpResponse<HouseholdRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  ownershipTransfer
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // POST with an OwnershipTransfer body to "/households/{id}/transfer-ownership"; the id in
        // the path names the household being handed over.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/households/{household_id}/transfer-ownership".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // The updated household comes back as HouseholdRead, so the caller can read the result
        // without calling getHousehold.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<HouseholdRead>()))
    }

    /**
     * @return HouseholdRead
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun updateHousehold(householdId: kotlin.String, householdUpdate: HouseholdUpdate) : HttpResponse<HouseholdRead> {
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody =  householdUpdate
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> =  mutableMapOf()
        // PATCH on the household path, with a HouseholdUpdate body. Which fields change is decided
        // by that model and the server, not by this method.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.PATCH,
            path = "/households/{household_id}".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // The response type matches getHousehold.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<HouseholdRead>()))
    }

    // Wrappers that (de)serialize a bare JSON array as a list of models.
    @Serializable(with = GetUtensilsResponse.Companion::class)
    private class GetUtensilsResponse(val value: kotlin.collections.List<UtensilRead>) {
        companion object : KSerializer<GetUtensilsResponse> {
            /**
             * The wrapper delegates all work to a list serializer built from UtensilRead's own
             * serializer, so each element is read exactly as a single UtensilRead would be.
             */
            private val serializer: KSerializer<kotlin.collections.List<UtensilRead>> = ListSerializer(UtensilRead.serializer())
            /**
             * The list's descriptor is reused, so on the wire the wrapper looks exactly like a
             * JSON array with no enclosing object or "value" key.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            /**
             * Serializing writes only the inner list, so the wrapper never shows up in the JSON.
             */
            override fun serialize(encoder: Encoder, value: GetUtensilsResponse) = serializer.serialize(encoder, value.value)
            /**
             * Deserializing reads the array and wraps it. getUtensils then unwraps it again
             * through map.
             */
            override fun deserialize(decoder: Decoder) = GetUtensilsResponse(serializer.deserialize(decoder))
        }
    }

    /**
     * This has the same shape as GetUtensilsResponse but holds HouseholdMemberRead elements.
     * listMembers uses it.
     */
    @Serializable(with = ListMembersResponse.Companion::class)
    private class ListMembersResponse(val value: kotlin.collections.List<HouseholdMemberRead>) {
        companion object : KSerializer<ListMembersResponse> {
            /**
             * The elements are read with HouseholdMemberRead.serializer(), and the descriptor
             * below is taken from this list serializer.
             */
            private val serializer: KSerializer<kotlin.collections.List<HouseholdMemberRead>> = ListSerializer(HouseholdMemberRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, value: ListMembersResponse) = serializer.serialize(encoder, value.value)
            /**
             * Reads the array and wraps it. listMembers unwraps it through map.
             */
            override fun deserialize(decoder: Decoder) = ListMembersResponse(serializer.deserialize(decoder))
        }
    }

    /**
     * Its content is the same as GetUtensilsResponse. putUtensils uses this separate wrapper for
     * its reply.
     */
    @Serializable(with = PutUtensilsResponse.Companion::class)
    private class PutUtensilsResponse(val value: kotlin.collections.List<UtensilRead>) {
        companion object : KSerializer<PutUtensilsResponse> {
            /**
             * This is the same element serializer as in GetUtensilsResponse, so GET and PUT
             * replies decode the same way.
             */
            private val serializer: KSerializer<kotlin.collections.List<UtensilRead>> = ListSerializer(UtensilRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, value: PutUtensilsResponse) = serializer.serialize(encoder, value.value)
            override fun deserialize(decoder: Decoder) = PutUtensilsResponse(serializer.deserialize(decoder))
        }
    }

    /**
     * This wrapper is for the shared allergies array returned by sharedAllergies.
     */
    @Serializable(with = SharedAllergiesResponse.Companion::class)
    private class SharedAllergiesResponse(val value: kotlin.collections.List<SharedAllergiesRead>) {
        companion object : KSerializer<SharedAllergiesResponse> {
            /**
             * Elements are decoded with SharedAllergiesRead.serializer(). As in the other
             * wrappers, the descriptor is the list's, so the JSON is a plain array.
             */
            private val serializer: KSerializer<kotlin.collections.List<SharedAllergiesRead>> = ListSerializer(SharedAllergiesRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, value: SharedAllergiesResponse) = serializer.serialize(encoder, value.value)
            /**
             * Reads the array and wraps it. sharedAllergies unwraps it through map.
             */
            override fun deserialize(decoder: Decoder) = SharedAllergiesResponse(serializer.deserialize(decoder))
        }
    }
}

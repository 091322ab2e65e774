/*
 * Exposes member-scoped endpoints of an HTTP API as suspend methods on top of the inherited
 * ApiClient. Every method builds a fresh RequestConfig with the verb, a path with the member id
 * substituted, empty query and header maps and an authentication flag. It passes that config, a
 * body and the HTTPBearer auth name to request when there is no body, or to jsonRequest when there
 * is one. The raw reply is paired with a TypedBodyProvider for the expected type inside an
 * HttpResponse. Replies that are JSON arrays decode into private one-field wrapper classes whose
 * companions serialize as plain lists, and map unwraps them.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.infrastructure.map
import fr.brinelia.api.models.AllergiesPut
import fr.brinelia.api.models.AllergyRead
import fr.brinelia.api.models.BannedFamiliesPut
import fr.brinelia.api.models.BannedIngredientRead
import fr.brinelia.api.models.BannedIngredientsPut
import fr.brinelia.api.models.CuisineRead
import fr.brinelia.api.models.CuisinesPut
import fr.brinelia.api.models.DietRead
import fr.brinelia.api.models.DietsPut
import fr.brinelia.api.models.DislikedIngredientRead
import fr.brinelia.api.models.DislikedIngredientsPut
import fr.brinelia.api.models.GoalsPut
import fr.brinelia.api.models.GoalsRead
import fr.brinelia.api.models.GuardianAdd
import fr.brinelia.api.models.GuardianRead
import fr.brinelia.api.models.HouseholdMemberRead
import fr.brinelia.api.models.IngredientFamilyRead
import fr.brinelia.api.models.LikedIngredientRead
import fr.brinelia.api.models.LikedIngredientsPut
import fr.brinelia.api.models.MascotRead
import fr.brinelia.api.models.MascotUpdate
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.MemberUpdate

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * Being open, it can be subclassed; it declares no fields of its own, so each endpoint method
 * depends only on its arguments and on whatever transport state the chosen ApiClient constructor
 * set up.
 */
open class PreferencesApi : ApiClient {

    /**
     * Passes an optional engine and configuration block up to ApiClient; every parameter has a
     * default, so PreferencesApi() alone compiles, and jsonSerializer falls back to
     * ApiClient.JSON_DEFAULT.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient the caller already built, so engine and plugin setup stay with the
     * caller; here the base URL has no default and must be given.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
     * Add guardian
     *
     * @return [HttpResponse]<[kotlin.collections.List<GuardianRead>]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun addGuardian(memberId: kotlin.String, guardianAdd: GuardianAdd) : HttpResponse<kotlin.collections.List<GuardianRead>> {
        // Scheme name passed to request or jsonRequest together with requiresAuthentication =
        // true; every method in this class passes this same single name and sets the flag to true.
        val authNames = listOf("HTTPBearer")

        // Query and header maps start empty and nothing in this class fills them; they are still
        // created per call, so no two requests share a mutable map.
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        // The config's type argument is Nothing and the body is passed separately as the second
        // argument below. Example: memberId "42" turns "/members/{member_id}/guardians" into
        // "/members/42/guardians", the placeholder being built by concatenating its three parts.
        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.POST,
            path = "/members/{member_id}/guardians".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The GuardianAdd model is sent as given; since this POST has a body, the call below goes
        // through jsonRequest rather than request.
        val localVariableBody = guardianAdd

        // Asks for the wrapper type instead of List<GuardianRead>, so decoding targets one
        // concrete class whose own serializer reads a top-level JSON array.
        val localVarReturnType = typeInfo<AddGuardianResponse>()

        // Decodes into AddGuardianResponse and then maps to its list, so callers receive
        // HttpResponse<List<GuardianRead>> and never see the private wrapper.
        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<AddGuardianResponse>(localVarReturnType)).map {
            // Inside the lambda the decoded wrapper is the receiver, so value is its
            // List<GuardianRead>; a reply of [] yields an empty list.
            value
        }
    }

    
    /**
     * Binds the class to its own companion as serializer, so encoding and decoding the wrapper go
     * through the members below instead of a generated class serializer.
     */
    @kotlinx.serialization.Serializable(with = AddGuardianResponse.Companion::class)
    private class AddGuardianResponse(val value: kotlin.collections.List<GuardianRead>) {
        /**
         * The companion object is the KSerializer itself; it holds no state besides the list
         * serializer it delegates to.
         */
        companion object : KSerializer<AddGuardianResponse> {
            /**
             * The element serializer is GuardianRead.serializer(); ListSerializer turns it into a
             * reader and writer for a JSON array of those objects.
             */
            private val serializer = ListSerializer(GuardianRead.serializer())
            /**
             * Reusing the list's descriptor, together with the delegating methods, makes the
             * wrapper's format identical to a bare array, with no enclosing object or field name.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            /**
             * Reads the whole array first, then wraps it; for a reply [a, b] the wrapper's value
             * holds two GuardianRead items in array order.
             */
            override fun deserialize(decoder: Decoder) = AddGuardianResponse(serializer.deserialize(decoder))
            /**
             * The reverse direction unwraps value and writes it as the plain array, so encoding
             * and decoding stay symmetric.
             */
            override fun serialize(encoder: Encoder, value: AddGuardianResponse) = serializer.serialize(encoder, value.value)
        }
    }

    
    /**
     * Same one-field wrapper pattern as AddGuardianResponse, here for the array returned by
     * putAllergies; only the element type, AllergyRead, differs.
     */
    @kotlinx.serialization.Serializable(with = PutAllergiesResponse.Companion::class)
    private class PutAllergiesResponse(val value: kotlin.collections.List<AllergyRead>) {
        companion object : KSerializer<PutAllergiesResponse> {
            private val serializer = ListSerializer(AllergyRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun deserialize(decoder: Decoder) = PutAllergiesResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, value: PutAllergiesResponse) = serializer.serialize(encoder, value.value)
        }
    }

    
    /**
     * Wrapper for putBannedFamilies; its elements are IngredientFamilyRead, not a type named after
     * banned families, so the reply decodes as a list of family records.
     */
    @kotlinx.serialization.Serializable(with = PutBannedFamiliesResponse.Companion::class)
    private class PutBannedFamiliesResponse(val value: kotlin.collections.List<IngredientFamilyRead>) {
        companion object : KSerializer<PutBannedFamiliesResponse> {
            private val serializer = ListSerializer(IngredientFamilyRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun deserialize(decoder: Decoder) = PutBannedFamiliesResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, value: PutBannedFamiliesResponse) = serializer.serialize(encoder, value.value)
        }
    }

    
    /**
     * Wrapper for the putBannedIngredients reply, decoding a JSON array of BannedIngredientRead
     * through the companion serializer below.
     */
    @kotlinx.serialization.Serializable(with = PutBannedIngredientsResponse.Companion::class)
    private class PutBannedIngredientsResponse(val value: kotlin.collections.List<BannedIngredientRead>) {
        companion object : KSerializer<PutBannedIngredientsResponse> {
            private val serializer = ListSerializer(BannedIngredientRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun deserialize(decoder: Decoder) = PutBannedIngredientsResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, value: PutBannedIngredientsResponse) = serializer.serialize(encoder, value.value)
        }
    }

    
    /**
     * Wrapper used by putCuisines; a reply of [] decodes to a wrapper with an empty list, which
     * map then hands back as an empty List<CuisineRead>.
     */
    @kotlinx.serialization.Serializable(with = PutCuisinesResponse.Companion::class)
    private class PutCuisinesResponse(val value: kotlin.collections.List<CuisineRead>) {
        companion object : KSerializer<PutCuisinesResponse> {
            private val serializer = ListSerializer(CuisineRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun deserialize(decoder: Decoder) = PutCuisinesResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, value: PutCuisinesResponse) = serializer.serialize(encoder, value.value)
        }
    }

    
    /**
     * Wrapper used by putDiets, identical in shape to the others; being private, it can only be
     * named inside PreferencesApi.
     */
    @kotlinx.serialization.Serializable(with = PutDietsResponse.Companion::class)
    private class PutDietsResponse(val value: kotlin.collections.List<DietRead>) {
        companion object : KSerializer<PutDietsResponse> {
            private val serializer = ListSerializer(DietRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun deserialize(decoder: Decoder) = PutDietsResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, value: PutDietsResponse) = serializer.serialize(encoder, value.value)
        }
    }

    
    @kotlinx.serialization.Serializable(with = PutDislikedIngredientsResponse.Companion::class)
    private class PutDislikedIngredientsResponse(val value: kotlin.collections.List<DislikedIngredientRead>) {
        companion object : KSerializer<PutDislikedIngredientsResponse> {
            private val serializer = ListSerializer(DislikedIngredientRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun deserialize(decoder: Decoder) = PutDislikedIngredientsResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, value: PutDislikedIngredientsResponse) = serializer.serialize(encoder, value.value)
        }
    }

    
    /**
     * Last of the PUT wrappers, used by putLikedIngredients to decode a JSON array of
     * LikedIngredientRead.
     */
    @kotlinx.serialization.Serializable(with = PutLikedIngredientsResponse.Companion::class)
    private class PutLikedIngredientsResponse(val value: kotlin.collections.List<LikedIngredientRead>) {
        companion object : KSerializer<PutLikedIngredientsResponse> {
            private val serializer = ListSerializer(LikedIngredientRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun deserialize(decoder: Decoder) = PutLikedIngredientsResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, value: PutLikedIngredientsResponse) = serializer.serialize(encoder, value.value)
        }
    }


    /**
     * Get mascot
     *
     * @return [HttpResponse]<[MascotRead]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getMascot(memberId: kotlin.String) : HttpResponse<MascotRead> {
        // Same bearer-authenticated setup as the other methods; a GET carries no body, so the call
        // at the end goes through request with EmptyContent.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.GET,
            path = "/members/{member_id}/mascot".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // EmptyContent is Ktor's outgoing content with no bytes, used because this GET sends no
        // payload.
        val localVariableBody = EmptyContent

        // MascotRead is a single object, so it is decoded directly and the response needs no
        // wrapper class or map step.
        val localVarReturnType = typeInfo<MascotRead>()

        // Returned as is: the HttpResponse type parameter equals the decoded type, unlike the list
        // endpoints that unwrap a wrapper.
        return HttpResponse(request(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<MascotRead>(localVarReturnType))
    }


    /**
     * Get preferences
     *
     * @return [HttpResponse]<[MemberPreferencesRead]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getPreferences(memberId: kotlin.String) : HttpResponse<MemberPreferencesRead> {
        // Reads one MemberPreferencesRead object; the structure mirrors getMascot, differing only
        // in path and decoded type.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        // Example: memberId "m1" yields the path /members/m1/preferences.
        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.GET,
            path = "/members/{member_id}/preferences".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = EmptyContent

        // Ktor's typeInfo records the full reified type, generic arguments included, for
        // TypedBodyProvider to use.
        val localVarReturnType = typeInfo<MemberPreferencesRead>()

        return HttpResponse(request(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<MemberPreferencesRead>(localVarReturnType))
    }


    /**
     * List guardians
     *
     * @return [HttpResponse]<[kotlin.collections.List<GuardianRead>]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun listGuardians(memberId: kotlin.String) : HttpResponse<kotlin.collections.List<GuardianRead>> {
        // Reads the same /guardians collection that addGuardian posts to, using GET and no body
        // instead of POST with GuardianAdd.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.GET,
            path = "/members/{member_id}/guardians".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = EmptyContent

        // Uses ListGuardiansResponse, declared apart from AddGuardianResponse although both wrap
        // List<GuardianRead>; their serializers are built the same way and read the same array
        // format.
        val localVarReturnType = typeInfo<ListGuardiansResponse>()

        // After decoding, map turns the wrapper into its list; the return type matches
        // addGuardian's, so both results can feed the same caller code.
        return HttpResponse(request(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<ListGuardiansResponse>(localVarReturnType)).map {
            value
        }
    }

    
    /**
     * Wrapper for listGuardians, declared right after the method that uses it, with the same
     * companion that delegates to ListSerializer.
     */
    @kotlinx.serialization.Serializable(with = ListGuardiansResponse.Companion::class)
    private class ListGuardiansResponse(val value: kotlin.collections.List<GuardianRead>) {
        companion object : KSerializer<ListGuardiansResponse> {
            private val serializer = ListSerializer(GuardianRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun deserialize(decoder: Decoder) = ListGuardiansResponse(serializer.deserialize(decoder))
            override fun serialize(encoder: Encoder, value: ListGuardiansResponse) = serializer.serialize(encoder, value.value)
        }
    }


    /**
     * Replace allergies
     *
     * @return [HttpResponse]<[kotlin.collections.List<AllergyRead>]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun putAllergies(memberId: kotlin.String, allergiesPut: AllergiesPut) : HttpResponse<kotlin.collections.List<AllergyRead>> {
        // Sends the AllergiesPut body with PUT and decodes the reply array through
        // PutAllergiesResponse.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        // Example: memberId "7" turns "/members/{member_id}/allergies" into
        // "/members/7/allergies".
        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PUT,
            path = "/members/{member_id}/allergies".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = allergiesPut

        val localVarReturnType = typeInfo<PutAllergiesResponse>()

        // Same decode-then-unwrap chain as addGuardian, ending in HttpResponse<List<AllergyRead>>.
        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<PutAllergiesResponse>(localVarReturnType)).map {
            value
        }
    }


    /**
     * Replace banned families
     *
     * @return [HttpResponse]<[kotlin.collections.List<IngredientFamilyRead>]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun putBannedFamilies(memberId: kotlin.String, bannedFamiliesPut: BannedFamiliesPut) : HttpResponse<kotlin.collections.List<IngredientFamilyRead>> {
        // The request model is BannedFamiliesPut but the reply elements are IngredientFamilyRead,
        // so the types sent and received differ.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        // The path segment is hyphenated, banned-families, unlike the Kotlin method name.
        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PUT,
            path = "/members/{member_id}/banned-families".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = bannedFamiliesPut

        val localVarReturnType = typeInfo<PutBannedFamiliesResponse>()

        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<PutBannedFamiliesResponse>(localVarReturnType)).map {
            value
        }
    }


    /**
     * Replace banned ingredients
     *
     * @return [HttpResponse]<[kotlin.collections.List<BannedIngredientRead>]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun putBannedIngredients(memberId: kotlin.String, bannedIngredientsPut: BannedIngredientsPut) : HttpResponse<kotlin.collections.List<BannedIngredientRead>> {
        // PUT to banned-ingredients with the caller's BannedIngredientsPut as body; the reply
        // array decodes into BannedIngredientRead items.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PUT,
            path = "/members/{member_id}/banned-ingredients".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = bannedIngredientsPut

        val localVarReturnType = typeInfo<PutBannedIngredientsResponse>()

        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<PutBannedIngredientsResponse>(localVarReturnType)).map {
            value
        }
    }


    /**
     * Replace cuisines
     *
     * @return [HttpResponse]<[kotlin.collections.List<CuisineRead>]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun putCuisines(memberId: kotlin.String, cuisinesPut: CuisinesPut) : HttpResponse<kotlin.collections.List<CuisineRead>> {
        // Same PUT-and-unwrap pattern for cuisines; an empty reply array becomes an empty
        // List<CuisineRead>.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PUT,
            path = "/members/{member_id}/cuisines".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = cuisinesPut

        val localVarReturnType = typeInfo<PutCuisinesResponse>()

        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<PutCuisinesResponse>(localVarReturnType)).map {
            value
        }
    }


    /**
     * Replace diets
     *
     * @return [HttpResponse]<[kotlin.collections.List<DietRead>]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun putDiets(memberId: kotlin.String, dietsPut: DietsPut) : HttpResponse<kotlin.collections.List<DietRead>> {
        // PUT to /members/{member_id}/diets; the DietsPut model goes through jsonRequest and the
        // DietRead array comes back unwrapped.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PUT,
            path = "/members/{member_id}/diets".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = dietsPut

        val localVarReturnType = typeInfo<PutDietsResponse>()

        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<PutDietsResponse>(localVarReturnType)).map {
            value
        }
    }


    /**
     * Replace disliked ingredients
     *
     * @return [HttpResponse]<[kotlin.collections.List<DislikedIngredientRead>]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun putDislikedIngredients(memberId: kotlin.String, dislikedIngredientsPut: DislikedIngredientsPut) : HttpResponse<kotlin.collections.List<DislikedIngredientRead>> {
        // PUT to disliked-ingredients with the same flow, decoding through
        // PutDislikedIngredientsResponse.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PUT,
            path = "/members/{member_id}/disliked-ingredients".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = dislikedIngredientsPut

        val localVarReturnType = typeInfo<PutDislikedIngredientsResponse>()

        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<PutDislikedIngredientsResponse>(localVarReturnType)).map {
            value
        }
    }


    /**
     * Replace goals
     *
     * @return [HttpResponse]<[GoalsRead]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun putGoals(memberId: kotlin.String, goalsPut: GoalsPut) : HttpResponse<GoalsRead> {
        // Unlike the other put methods, the reply is a single GoalsRead object, so no wrapper
        // class or map call is involved.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PUT,
            path = "/members/{member_id}/goals".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = goalsPut

        val localVarReturnType = typeInfo<GoalsRead>()

        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<GoalsRead>(localVarReturnType))
    }


    /**
     * Replace liked ingredients
     *
     * @return [HttpResponse]<[kotlin.collections.List<LikedIngredientRead>]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun putLikedIngredients(memberId: kotlin.String, likedIngredientsPut: LikedIngredientsPut) : HttpResponse<kotlin.collections.List<LikedIngredientRead>> {
        // Mirror of putDislikedIngredients for the liked list, with LikedIngredientsPut sent and
        // LikedIngredientRead items returned.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PUT,
            path = "/members/{member_id}/liked-ingredients".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = likedIngredientsPut

        val localVarReturnType = typeInfo<PutLikedIngredientsResponse>()

        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<PutLikedIngredientsResponse>(localVarReturnType)).map {
            value
        }
    }


    /**
     * Remove guardian
     *
     * @return [HttpResponse]<[Unit]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun removeGuardian(memberId: kotlin.String, guardianMemberId: kotlin.String) : HttpResponse<Unit> {
        // DELETE without a body, so it uses request with EmptyContent; it is the only method here
        // with two path parameters.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        // Placeholders are replaced left to right: for memberId "a" and guardianMemberId "b" the
        // path becomes /members/a/guardians/b. The first replace leaves {guardian_member_id}
        // intact, since there member_id} follows an underscore, not an opening brace.
        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.DELETE,
            path = "/members/{member_id}/guardians/{guardian_member_id}".replace("{"+"member_id"+"}", "$memberId").replace("{"+"guardian_member_id"+"}", "$guardianMemberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = EmptyContent

        // Declares Unit as the body type, so there is no decoded payload for callers to use.
        val localVarReturnType = typeInfo<Unit>()

        return HttpResponse(request(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<Unit>(localVarReturnType))
    }


    /**
     * Update mascot
     *
     * @return [HttpResponse]<[MascotRead]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateMascot(memberId: kotlin.String, mascotUpdate: MascotUpdate) : HttpResponse<MascotRead> {
        // PATCH, not PUT: the MascotUpdate body goes through jsonRequest to the same /mascot path
        // that getMascot reads, and the reply decodes straight into MascotRead.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PATCH,
            path = "/members/{member_id}/mascot".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVariableBody = mascotUpdate

        val localVarReturnType = typeInfo<MascotRead>()

        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<MascotRead>(localVarReturnType))
    }


    /**
     * Update member
     *
     * @return [HttpResponse]<[HouseholdMemberRead]>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateMember(memberId: kotlin.String, memberUpdate: MemberUpdate) : HttpResponse<HouseholdMemberRead> {
        // PATCH on the member itself, at /members/{member_id} with no further segment, returning a
        // HouseholdMemberRead.
        val authNames = listOf("HTTPBearer")

        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Nothing>(
            method = RequestMethod.PATCH,
            path = "/members/{member_id}".replace("{"+"member_id"+"}", "$memberId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The MemberUpdate model is passed unchanged to jsonRequest as the request body.
        val localVariableBody = memberUpdate

        val localVarReturnType = typeInfo<HouseholdMemberRead>()

        // Single-object result, so there is no unwrap step, as in getMascot and putGoals.
        return HttpResponse(jsonRequest(localVariableConfig, localVariableBody, authNames), TypedBodyProvider<HouseholdMemberRead>(localVarReturnType))
    }

}

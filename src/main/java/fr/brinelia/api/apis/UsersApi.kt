/*
 * Wraps the user-account endpoints of a REST API as suspend calls on top of ApiClient. Every
 * method follows one pattern: it fills a RequestConfig with the HTTP method, a fixed path under
 * /users and whether authentication is required. It then sends the config through jsonRequest when
 * a model object is the body, or through request with EmptyContent when there is none, and wraps
 * the raw response in an HttpResponse whose TypedBodyProvider names the type to decode. The
 * methods keep no state of their own; each call builds fresh maps and a fresh config. myHouseholds
 * decodes its JSON array through the private MyHouseholdsResponse wrapper and maps it back to a
 * plain list.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.infrastructure.map
import fr.brinelia.api.models.AccountDelete
import fr.brinelia.api.models.AgeSexPut
import fr.brinelia.api.models.AgeSexRead
import fr.brinelia.api.models.BadgesRead
import fr.brinelia.api.models.EmailVerificationConfirm
import fr.brinelia.api.models.MealReminderPut
import fr.brinelia.api.models.MealReminderRead
import fr.brinelia.api.models.MessageRead
import fr.brinelia.api.models.MissionsClaimRead
import fr.brinelia.api.models.MissionsRead
import fr.brinelia.api.models.MyHouseholdRead
import fr.brinelia.api.models.PasswordChange
import fr.brinelia.api.models.PlanRemindersPut
import fr.brinelia.api.models.PlanRemindersRead
import fr.brinelia.api.models.PushDevicePut
import fr.brinelia.api.models.RegionPut
import fr.brinelia.api.models.RegionRead
import fr.brinelia.api.models.SubscriptionRead
import fr.brinelia.api.models.TokenPairRead
import fr.brinelia.api.models.UserCreate
import fr.brinelia.api.models.UserRead
import fr.brinelia.api.models.XpEventPage

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * The class and every endpoint method are open, so single calls can be overridden in a subclass
 * while the request plumbing stays in ApiClient.
 */
open class UsersApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient the caller has already configured; this constructor takes no Json
     * argument, so only ApiClient decides the JSON handling here.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
    * Change Password
    * Authenticated password change.
    * 
    * @param [PasswordChange] passwordChange 
    * @return [HttpResponse<TokenPairRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun changePassword(passwordChange: PasswordChange) : HttpResponse<TokenPairRead>
    {
        // The scheme name goes together with requiresAuthentication = true below; if an endpoint's
        // auth ever changes, both must change, as createUser shows with an empty list and false.
        val authNames = listOf("HTTPBearer")
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        // The response is decoded as TokenPairRead rather than Unit, so a successful password
        // change hands the caller a token pair in the response.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/users/me/password",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // jsonRequest is the path for every call whose body is a model object; it takes the typed
        // object and the same authNames, whereas request below takes a prebuilt content value.
        val localVarResponse = jsonRequest(localVariableConfig, body = passwordChange, authNames = authNames)

        // typeInfo<TokenPairRead>() tells the provider which class to decode the body into, so it
        // must match the declared return type or decoding will not produce the promised value.
        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<TokenPairRead>())
        )
    }

    /**
    * Claim Missions
    * 
    * @return [HttpResponse<MissionsClaimRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun claimMyMissions() : HttpResponse<MissionsClaimRead>
    {
        val authNames = listOf("HTTPBearer")
        // This POST carries no payload, so EmptyContent is sent through request instead of a model
        // through jsonRequest.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/users/me/missions/claim",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // request<Any?> matches the RequestConfig<Any?> type argument; config, body and authNames
        // are passed in that order.
        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<MissionsClaimRead>())
        )
    }

    /**
    * Confirm Verification
    * 
    * @param [EmailVerificationConfirm] emailVerificationConfirm 
    * @return [HttpResponse<UserRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun confirmVerification(emailVerificationConfirm: EmailVerificationConfirm) : HttpResponse<UserRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        // The reply to confirming an email is the user model itself, decoded as UserRead, not a
        // message.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/users/me/email-verification/confirm",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest(localVariableConfig, body = emailVerificationConfirm, authNames = authNames)

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<UserRead>())
        )
    }

    /**
    * Create User
    * Register a new user; no authentication required.
    * 
    * @param [UserCreate] userCreate 
    * @return [HttpResponse<MessageRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createUser(userCreate: UserCreate) : HttpResponse<MessageRead>
    {
        // An empty scheme list here plus requiresAuthentication = false below make this the only
        // call in the class sent without the HTTPBearer scheme.
        val authNames: List<String> = listOf()
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        // The path keeps its trailing slash; "/users" without it is a different route string.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/users/",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false
        )

        val localVarResponse = jsonRequest(localVariableConfig, body = userCreate, authNames = authNames)

        // Registration answers with a MessageRead, not with the created UserRead.
        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<MessageRead>())
        )
    }

    /**
    * Delete Account
    * 
    * @param [AccountDelete] accountDelete  (optional)
    * @return [HttpResponse<Unit>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteAccount(accountDelete: AccountDelete? = null) : HttpResponse<Unit>
    {
        // Still authenticated: deleting the account acts on the caller behind the bearer scheme,
        // not on an id.
        val authNames = listOf("HTTPBearer")
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.DELETE,
            "/users/me",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // accountDelete defaults to null and a null is handed to jsonRequest as the body
        // unchanged, so what jsonRequest does with null decides whether any JSON is sent.
        val localVarResponse = jsonRequest(localVariableConfig, body = accountDelete, authNames = authNames)

        // Unit as the decode type: this DELETE has no response model to read.
        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<Unit>())
        )
    }

    /**
    * Delete Push Device
    * 
    * @return [HttpResponse<Unit>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deletePushDevice() : HttpResponse<Unit>
    {
        val authNames = listOf("HTTPBearer")
        // DELETE with EmptyContent at the same path that putPushDevice PUTs to, so the two calls
        // act on one device entry.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.DELETE,
            "/users/me/push-device",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<Unit>())
        )
    }

    /**
    * Get Plan Reminders
    * 
    * @return [HttpResponse<PlanRemindersRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getPlanReminders() : HttpResponse<PlanRemindersRead>
    {
        // Reads the same path that putPlanReminders writes, and both decode PlanRemindersRead, so
        // either response has the same shape.
        val authNames = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/users/me/plan-reminders",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<PlanRemindersRead>())
        )
    }

    /**
    * Get User
    * 
    * @param [String] userId 
    * @return [HttpResponse<UserRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getUser(userId: String) : HttpResponse<UserRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        // "{" + "user_id" + "}" builds the literal "{user_id}", which a plain string replace swaps
        // for the id as given; for example userId "42" yields "/users/42".
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/users/{user_id}".replace("{" + "user_id" + "}", "$userId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<UserRead>())
        )
    }

    /**
    * My Households
    * 
    * @return [HttpResponse<List<MyHouseholdRead>>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun myHouseholds() : HttpResponse<List<MyHouseholdRead>>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/users/me/households",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The body is read as a JSON array; MyHouseholdsResponse carries a serializer for exactly
        // that, and map then turns HttpResponse<MyHouseholdsResponse> into the declared
        // HttpResponse<List<MyHouseholdRead>>.
        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        // The list body is decoded through a wrapper and then unwrapped.
        return HttpResponse<MyHouseholdsResponse>(
            localVarResponse,
            TypedBodyProvider(typeInfo<MyHouseholdsResponse>())
        ).map { value }
    }

    /**
    * Put Age Sex
    * 
    * @param [AgeSexPut] ageSexPut 
    * @return [HttpResponse<AgeSexRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun putAgeSex(ageSexPut: AgeSexPut) : HttpResponse<AgeSexRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        // No user id appears in the path: /users/me names the caller, unlike getUser, which
        // targets an explicit id.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.PUT,
            "/users/me/age-sex",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest(localVariableConfig, body = ageSexPut, authNames = authNames)

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<AgeSexRead>())
        )
    }

    /**
    * Put Meal Reminder
    * 
    * @param [MealReminderPut] mealReminderPut 
    * @return [HttpResponse<MealReminderRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun putMealReminder(mealReminderPut: MealReminderPut) : HttpResponse<MealReminderRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        // Request and response use different models, MealReminderPut going out and
        // MealReminderRead coming back.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.PUT,
            "/users/me/meal-reminder",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest(localVariableConfig, body = mealReminderPut, authNames = authNames)

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<MealReminderRead>())
        )
    }

    /**
    * Put Plan Reminders
    * 
    * @param [PlanRemindersPut] planRemindersPut 
    * @return [HttpResponse<PlanRemindersRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun putPlanReminders(planRemindersPut: PlanRemindersPut) : HttpResponse<PlanRemindersRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        // Same path as getPlanReminders; only the method, the body and the use of jsonRequest
        // differ.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.PUT,
            "/users/me/plan-reminders",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest(localVariableConfig, body = planRemindersPut, authNames = authNames)

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<PlanRemindersRead>())
        )
    }

    /**
    * Put Push Device
    * 
    * @param [PushDevicePut] pushDevicePut 
    * @return [HttpResponse<Unit>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun putPushDevice(pushDevicePut: PushDevicePut) : HttpResponse<Unit>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        // PUTs the entry that deletePushDevice removes at the same path; the reply is decoded as
        // Unit, so nothing about the device comes back.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.PUT,
            "/users/me/push-device",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest(localVariableConfig, body = pushDevicePut, authNames = authNames)

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<Unit>())
        )
    }

    /**
    * Put Region
    * 
    * @param [RegionPut] regionPut 
    * @return [HttpResponse<RegionRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun putRegion(regionPut: RegionPut) : HttpResponse<RegionRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
    
        // Takes RegionPut and decodes RegionRead, following the same PUT-then-echo pattern as
        // putAgeSex and putMealReminder.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.PUT,
            "/users/me/region",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest(localVariableConfig, body = regionPut, authNames = authNames)

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<RegionRead>())
        )
    }

    /**
    * Read Me
    * Return the currently authenticated user&#x27;s profile.
    * 
    * @return [HttpResponse<UserRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun readMe() : HttpResponse<UserRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // GET with no body; the result has the same UserRead type that getUser and
        // confirmVerification decode.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/users/me",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<UserRead>())
        )
    }

    /**
    * Read My Badges
    * 
    * @return [HttpResponse<BadgesRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun readMyBadges() : HttpResponse<BadgesRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Plain authenticated GET with no query; the whole badge set arrives as one BadgesRead.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/users/me/badges",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<BadgesRead>())
        )
    }

    /**
    * Read My Missions
    * 
    * @return [HttpResponse<MissionsRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun readMyMissions() : HttpResponse<MissionsRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Reads missions at /users/me/missions, while claimMyMissions POSTs with no body to the
        // /claim sub-path and decodes a different model, MissionsClaimRead.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/users/me/missions",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<MissionsRead>())
        )
    }

    /**
    * Read My Subscription
    * 
    * @return [HttpResponse<SubscriptionRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun readMySubscription() : HttpResponse<SubscriptionRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Plain authenticated GET; the result is a single SubscriptionRead, not a list.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/users/me/subscription",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<SubscriptionRead>())
        )
    }

    /**
    * Read My Xp Events
    * Cursor-paginated list of the caller&#x27;s XP events.
    * 
    * @param [Int] limit Page size (optional, default to 20)
    * @param [String] cursor Pagination cursor (optional)
    * @return [HttpResponse<XpEventPage>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun readMyXpEvents(limit: Int? = 20, cursor: String? = null) : HttpResponse<XpEventPage>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        // Only this method fills the query map, inside apply, so the map handed to RequestConfig
        // already holds every parameter.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // Null means omit: with limit = null no limit key is put at all, rather than an
                // empty value.
                if (limit != null) {
                    // Each value becomes a one-element list because the map holds List<String>;
                    // the default limit 20 becomes "limit" -> ["20"].
                    put("limit", listOf("$limit"))
                }
                // cursor defaults to null, so with both defaults the query is just {limit=[20]}; a
                // non-null cursor adds a second key.
                if (cursor != null) {
                    // The cursor string goes into the query as given, through a string template.
                    put("cursor", listOf("$cursor"))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/users/me/xp-events",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<XpEventPage>())
        )
    }

    /**
    * Resend Verification
    * 
    * @return [HttpResponse<MessageRead>]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun resendVerification() : HttpResponse<MessageRead>
    {
        val authNames = listOf("HTTPBearer")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // POST with no body; confirmVerification sends its EmailVerificationConfirm to the
        // /confirm sub-path of this same route.
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/users/me/email-verification",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val localVarResponse = request<Any?>(
            localVariableConfig,
            localVariableBody,
            authNames
        )

        return HttpResponse(
            localVarResponse,
            TypedBodyProvider(typeInfo<MessageRead>())
        )
    }

    /**
     * Points kotlinx.serialization at the companion object, which serves as this class's
     * serializer in place of a generated one.
     */
    @Serializable(with = MyHouseholdsResponse.Companion::class)
    private class MyHouseholdsResponse(val value: List<MyHouseholdRead>) {

        /**
         * The companion implements KSerializer itself and delegates every operation to a list
         * serializer, so the wrapper has no JSON shape of its own.
         */
        companion object : KSerializer<MyHouseholdsResponse> {
            /**
             * ListSerializer over MyHouseholdRead.serializer() reads and writes a JSON array whose
             * elements are households.
             */
            private val serializer = kotlinx.serialization.builtins.ListSerializer(MyHouseholdRead.serializer())
            /**
             * Reusing the list's descriptor makes the wrapper look like a plain list to the
             * format; an empty array gives a wrapper holding an empty list.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            /**
             * Writes only the inner list, so the wrapper never appears in the output.
             */
            override fun serialize(encoder: Encoder, value: MyHouseholdsResponse) {
                serializer.serialize(encoder, value.value)
            }

            /**
             * Decodes the array and wraps it; a body that is not an array fails inside the list
             * serializer, before the wrapper is built.
             */
            override fun deserialize(decoder: Decoder): MyHouseholdsResponse {
                return MyHouseholdsResponse(serializer.deserialize(decoder))
            }
        }
    }

}

/*
 * Wraps a set of authenticated HTTP endpoints for meal cooking status, household activity and
 * member nutrition as suspend methods on an ApiClient subclass. Each method follows the same path:
 * it fills the URL template with its ids, puts any optional arguments into a query map only when
 * they are non-null, builds a RequestConfig flagged as needing authentication, and hands that to
 * the inherited request or jsonRequest call. The raw result is wrapped in an HttpResponse together
 * with a TypedBodyProvider that carries the expected body type. The methods keep no state of their
 * own and can be called in any order; the client, base URL and JSON settings all live in
 * ApiClient.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.infrastructure.map
import fr.brinelia.api.models.CookedResult
import fr.brinelia.api.models.CookedUndoResult
import fr.brinelia.api.models.HouseholdActiveDaysRead
import fr.brinelia.api.models.HouseholdActivityRead
import fr.brinelia.api.models.HouseholdStatsRead
import fr.brinelia.api.models.MarkCookedRequest
import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.MemberNutritionDayRead
import fr.brinelia.api.models.MemberNutritionRead
import fr.brinelia.api.models.NutritionIngredientRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.typeInfo

import kotlinx.datetime.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * Open so that callers can subclass it and override any endpoint, since every method is also
 * declared open.
 */
open class CookingApi : ApiClient {
    constructor(baseUrl: String = "http://localhost",
                httpClientEngine: HttpClientEngine? = null,
                httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
                jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient that the caller has already built instead of creating one, so that
     * client's own engine and plugins apply.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
     * Get Meal Accompaniment
     *
     * @param mealPlanRecipeId
     * @return HttpResponse<MealAccompanimentRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getMealAccompaniment(mealPlanRecipeId: String) : HttpResponse<MealAccompanimentRead> {

        // The scheme name handed to request along with the config; the same single HTTPBearer
        // entry is used by every endpoint in this class.
        val localVariableAuthNames = listOf("HTTPBearer")

        // Ktor's EmptyContent means the GET is sent with no body at all.
        val localVariableBody: kotlin.Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The id is inserted as given by a plain string replace, so an id of abc yields
        // /meal-plan-recipes/abc/accompaniment.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/meal-plan-recipes/{meal_plan_recipe_id}/accompaniment".replace("{"+"meal_plan_recipe_id"+"}", "$mealPlanRecipeId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // typeInfo captures MealAccompanimentRead at compile time so the provider knows which type
        // to decode the body into.
        return HttpResponse(
            request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<MealAccompanimentRead>())
        )
    }

    /**
     * Household Active Days
     *
     * @param householdId
     * @param days
     * @return HttpResponse<HouseholdActiveDaysRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun householdActiveDays(householdId: String, days: Int) : HttpResponse<HouseholdActiveDaysRead> {

        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: kotlin.Any? = io.ktor.client.utils.EmptyContent
        // Here days is a required Int and is always sent; days = 14 yields the single query entry
        // days=[14].
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                put("days", listOf("$days"))
                }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/active-days".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<HouseholdActiveDaysRead>())
        )
    }

    /**
     * Household Activity
     *
     * @param householdId
     * @param month
     * @return HttpResponse<HouseholdActivityRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun householdActivity(householdId: String, month: String?) : HttpResponse<HouseholdActivityRead> {

        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: kotlin.Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // A null month leaves the query map empty, so no month parameter appears in the
                // URL.
                if (month != null) {
                    put("month", listOf("$month"))
                }
                }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/activity".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<HouseholdActivityRead>())
        )
    }

    /**
     * Household Stats
     *
     * @param householdId
     * @param days
     * @return HttpResponse<HouseholdStatsRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun householdStats(householdId: String, days: Int? = 28) : HttpResponse<HouseholdStatsRead> {

        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: kotlin.Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // Omitting the argument sends days=28, but passing null explicitly drops the
                // parameter from the query entirely.
                if (days != null) {
                    put("days", listOf("$days"))
                }
                }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/stats".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<HouseholdStatsRead>())
        )
    }

    /**
     * Mark Cooked
     *
     * @param mealPlanRecipeId
     * @param markCookedRequest
     * @return HttpResponse<CookedResult>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun markCooked(mealPlanRecipeId: String, markCookedRequest: MarkCookedRequest) : HttpResponse<CookedResult> {

        val localVariableAuthNames = listOf("HTTPBearer")

        
        // This is the only endpoint in the class that sends a body: the MarkCookedRequest object
        // itself, which is serialized below.
        val localVariableBody: kotlin.Any? = markCookedRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plan-recipes/{meal_plan_recipe_id}/cooked".replace("{"+"meal_plan_recipe_id"+"}", "$mealPlanRecipeId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Uses jsonRequest instead of request because a typed object body has to be encoded rather
        // than sent as empty content.
        return HttpResponse(
            jsonRequest(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<CookedResult>())
        )
    }

    /**
     * Member Nutrition
     *
     * @param memberId
     * @param days
     * @return HttpResponse<MemberNutritionRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun memberNutrition(memberId: String, days: Int? = 7) : HttpResponse<MemberNutritionRead> {

        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: kotlin.Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // Same rule as the stats call, except the default here is 7: the default sends
                // days=7, while an explicit null omits it.
                if (days != null) {
                    put("days", listOf("$days"))
                }
                }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/members/{member_id}/nutrition".replace("{"+"member_id"+"}", "$memberId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<MemberNutritionRead>())
        )
    }

    /**
     * Member Nutrition Daily
     *
     * @param memberId
     * @param days
     * @return HttpResponse<MemberNutritionDailyRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun memberNutritionDaily(memberId: String, days: Int) : HttpResponse<MemberNutritionDailyRead> {

        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: kotlin.Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // Unlike memberNutrition, days has no default and no null check, so it is always
                // present in the query.
                put("days", listOf("$days"))
                }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/members/{member_id}/nutrition/daily".replace("{"+"member_id"+"}", "$memberId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<MemberNutritionDailyRead>())
        )
    }

    /**
     * Member Nutrition Day
     *
     * @param memberId
     * @param date optional day to query
     * @return HttpResponse<MemberNutritionDayRead>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun memberNutritionDay(memberId: String, date: LocalDate? = null) : HttpResponse<MemberNutritionDayRead> {

        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: kotlin.Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // The date is turned into a string by interpolation, so a kotlinx LocalDate goes
                // out in its ISO year-month-day form; a null date omits the parameter.
                if (date != null) {
                    put("date", listOf("$date"))
                }
                }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/members/{member_id}/nutrition/day".replace("{"+"member_id"+"}", "$memberId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<MemberNutritionDayRead>())
        )
    }

    /**
     * Nutrition Entry Ingredients
     *
     * @param memberId
     * @param entryId
     * @return HttpResponse<kotlin.collections.List<NutritionIngredientRead>>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun nutritionEntryIngredients(memberId: String, entryId: String) : HttpResponse<kotlin.collections.List<NutritionIngredientRead>> {

        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: kotlin.Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Two placeholders are filled one after the other; member m1 and entry e9 give
        // /members/m1/nutrition/entries/e9/ingredients.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/members/{member_id}/nutrition/entries/{entry_id}/ingredients".replace("{"+"member_id"+"}", "$memberId").replace("{"+"entry_id"+"}", "$entryId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The body is decoded as the private wrapper type, and map then unwraps it, so callers
        // receive HttpResponse of a plain List of NutritionIngredientRead.
        return HttpResponse(
            request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider<NutritionEntryIngredientsResponse>(typeInfo<NutritionEntryIngredientsResponse>())
        ).map { value }
    }

    /**
     * Unmark Cooked
     *
     * @param mealPlanRecipeId
     * @return HttpResponse<CookedUndoResult>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun unmarkCooked(mealPlanRecipeId: String) : HttpResponse<CookedUndoResult> {

        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: kotlin.Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // This uses the same path as markCooked but with DELETE and no body, so the pair sets and
        // clears the cooked state of one meal plan recipe.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.DELETE,
            path = "/meal-plan-recipes/{meal_plan_recipe_id}/cooked".replace("{"+"meal_plan_recipe_id"+"}", "$mealPlanRecipeId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<CookedUndoResult>())
        )
    }

    // Wraps a JSON array body so it can be decoded through a typed body provider.
    @Serializable(with = NutritionEntryIngredientsResponse.Companion::class)
    private class NutritionEntryIngredientsResponse (
        val value: kotlin.collections.List<NutritionIngredientRead>
    ) {
        companion object : KSerializer<NutritionEntryIngredientsResponse> {
            /**
             * All real encoding and decoding is delegated to a standard list serializer built from
             * the element type's generated serializer.
             */
            private val serializer: KSerializer<kotlin.collections.List<NutritionIngredientRead>> = ListSerializer(NutritionIngredientRead.Companion.serializer())
            /**
             * Reusing the list's descriptor makes the wrapper look, on the wire, like a bare JSON
             * array and not like an object with a value field.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            /**
             * Encoding writes only the inner list, so a wrapper holding two items is serialized as
             * a two-element JSON array.
             */
            override fun serialize(encoder: Encoder, value: NutritionEntryIngredientsResponse) = serializer.serialize(encoder, value.value)
            /**
             * Decoding reads the array into a list and then wraps it; an empty array gives a
             * wrapper around an empty list.
             */
            override fun deserialize(decoder: Decoder): NutritionEntryIngredientsResponse = NutritionEntryIngredientsResponse(serializer.deserialize(decoder))
        }
    }

}

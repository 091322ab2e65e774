/*
 * Wraps the meal-plan HTTP routes as suspend methods on an ApiClient subclass, one method per
 * route and verb. Each method builds a fresh query map and an empty header map, fills the path
 * placeholders by plain string replacement, and packs these with the HTTP verb into a
 * RequestConfig that always sets requiresAuthentication. It then hands that config to the
 * inherited request or jsonRequest, together with the single bearer auth name. Methods that take a
 * request model send it through jsonRequest, and all others send EmptyContent. The raw response is
 * wrapped in HttpResponse together with the expected body type, captured through typeInfo, so the
 * caller reads it as that model.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.AccompanimentOptionsRead
import fr.brinelia.api.models.AccompanimentPut
import fr.brinelia.api.models.CalendarImportRequest
import fr.brinelia.api.models.CalendarImportResult
import fr.brinelia.api.models.DaySettingsUpdate
import fr.brinelia.api.models.FillNightsRequest
import fr.brinelia.api.models.GeneratePlanRequest
import fr.brinelia.api.models.GeneratePlanResponse
import fr.brinelia.api.models.MealAddRequest
import fr.brinelia.api.models.MealPlanPage
import fr.brinelia.api.models.MealPlanRead
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.MealSubstitutionsPut
import fr.brinelia.api.models.MealSubstitutionsRead
import fr.brinelia.api.models.MoveNightRequest
import fr.brinelia.api.models.NightRecipePut
import fr.brinelia.api.models.PrepPlanRead
import fr.brinelia.api.models.ValidatePlanRead
import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.json.Json

/**
 * Open, like each of its methods, so a subclass can override any single call and still reuse the
 * request building of the others. It declares no fields of its own, so all transport state sits in
 * ApiClient.
 */
open class MealPlansApi : ApiClient {

    /**
     * Lets ApiClient build its own client from an optional engine and an optional config hook.
     * jsonSerializer defaults to ApiClient.JSON_DEFAULT and is passed up with the rest. baseUrl
     * has a default, so a caller aiming at any other server must set it; every path below is
     * relative and starts with a slash.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer : Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an already configured HttpClient instead. Here baseUrl has no default and no Json is
     * passed, so the superclass decides which serializer applies.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
     * POST /meal-plans/drafts
     * @param generatePlanRequest 
     * @return [WeekBoardRead]
     */
    open suspend fun createDraft(generatePlanRequest: GeneratePlanRequest) : HttpResponse<WeekBoardRead> {
        // Names the auth scheme the inherited request code is asked to apply. Every method in this
        // class passes this same single name, matching requiresAuthentication = true in its
        // config.
        val authNames = listOf("HTTPBearer")

        // Headers and query stay empty because this route has no parameters and its only input
        // travels in the body. The config below lists its fields in a different order from the
        // other methods, which has no effect because every argument is named.
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plans/drafts",
            headers = localVariableHeaders,
            requiresAuthentication = true,
            query = localVariableQuery
        )

        // Sends the same GeneratePlanRequest model as generatePlan, but to the drafts route, and
        // the answer is typed as a WeekBoardRead board rather than a GeneratePlanResponse.
        val response = jsonRequest(localVariableConfig, generatePlanRequest, authNames)
        // typeInfo is reified at this call site, so the wrapper carries the full WeekBoardRead
        // type for reading the body. No status check happens here, so the caller must inspect the
        // HttpResponse itself.
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * DELETE /meal-plans/{meal_plan_id}/meals/{day}
     * @param mealPlanId 
     * @param day 
     * @param slot  (optional)
     * @return [WeekBoardRead]
     */
    open suspend fun deleteMeal(mealPlanId: kotlin.String, day: kotlinx.datetime.LocalDate, slot: MealSlot? = null) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // slot is optional. When it is null, no slot key is added and the query stays empty.
        // Otherwise slot.value becomes the single list element; for example, a slot whose value is
        // x yields slot=x. Inside apply the outer parameter is read, so apply serves only as the
        // null check.
        slot?.apply { localVariableQuery["slot"] = listOf("${slot.value}") }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // The placeholders are replaced one after the other with String.replace, and since the two
        // names differ, the order does not matter. day is inserted through LocalDate's toString,
        // which is the ISO year-month-day form. The id is inserted as given, and this method does
        // not encode it.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.DELETE,
            path = "/meal-plans/{meal_plan_id}/meals/{day}".replace("{"+"meal_plan_id"+"}", "$mealPlanId").replace("{"+"day"+"}", "$day"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // DELETE carries no body, so EmptyContent goes through request rather than jsonRequest.
        // Unlike removeMeal, this call targets the meals route and can be narrowed by slot.
        val response = request(localVariableConfig, EmptyContent, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * GET /meal-plans/{meal_plan_id}/calendar.ics
     * @param mealPlanId 
     * @return [String]
     */
    open suspend fun exportCalendar(mealPlanId: kotlin.String) : HttpResponse<kotlin.String> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Only the plan id is substituted. The literal .ics suffix stays part of the path.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/meal-plans/{meal_plan_id}/calendar.ics".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // Sent without a body, like every GET in this class.
        val response = request(localVariableConfig, EmptyContent, authNames)
        // The body is typed as a plain String rather than a generated model, so the caller gets
        // the calendar text and not a parsed structure.
        return HttpResponse(response, TypedBodyProvider(typeInfo<kotlin.String>()))
    }

    /**
     * POST /meal-plans/{meal_plan_id}/nights/fill
     * @param mealPlanId 
     * @param fillNightsRequest 
     * @return [WeekBoardRead]
     */
    open suspend fun fillNights(mealPlanId: kotlin.String, fillNightsRequest: FillNightsRequest) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plans/{meal_plan_id}/nights/fill".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The FillNightsRequest model is the body, while the plan id travels only in the path.
        val response = jsonRequest(localVariableConfig, fillNightsRequest, authNames)
        // The result is the whole week board, not just the nights that changed; most plan-editing
        // calls here return the same shape.
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * POST /meal-plans/generate
     * @param generatePlanRequest 
     * @return [GeneratePlanResponse]
     */
    open suspend fun generatePlan(generatePlanRequest: GeneratePlanRequest) : HttpResponse<GeneratePlanResponse> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plans/generate",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // No plan id is involved, so the route has no placeholder. Compare createDraft, which
        // posts the same model to a different route and gets a different response type.
        val response = jsonRequest(localVariableConfig, generatePlanRequest, authNames)
        // GeneratePlanResponse is a type of its own. Nothing in this method relates it to the
        // board returned by the other calls.
        return HttpResponse(response, TypedBodyProvider(typeInfo<GeneratePlanResponse>()))
    }

    /**
     * GET /meal-plans/{meal_plan_id}/nights/{night}/accompaniments
     * @param mealPlanId 
     * @param night 
     * @param slot  (optional)
     * @return [AccompanimentOptionsRead]
     */
    open suspend fun getAccompaniments(mealPlanId: kotlin.String, night: kotlinx.datetime.LocalDate, slot: MealSlot? = null) : HttpResponse<AccompanimentOptionsRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // Uses the same optional slot rule as deleteMeal: a null slot omits the key, and otherwise
        // its value property is sent as one list element.
        slot?.apply { localVariableQuery["slot"] = listOf("${slot.value}") }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // night fills the {night} placeholder through LocalDate's toString. The plan id is
        // substituted first.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/meal-plans/{meal_plan_id}/nights/{night}/accompaniments".replace("{"+"meal_plan_id"+"}", "$mealPlanId").replace("{"+"night"+"}", "$night"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // Reads the options for one night only. Choosing one of them is a separate call,
        // putAccompaniment, which goes to the singular accompaniment route.
        val response = request(localVariableConfig, EmptyContent, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<AccompanimentOptionsRead>()))
    }

    /**
     * GET /meal-plans/{meal_plan_id}
     * @param mealPlanId 
     * @return [MealPlanRead]
     */
    open suspend fun getMealPlan(mealPlanId: kotlin.String) : HttpResponse<MealPlanRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // The bare plan route with no suffix.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/meal-plans/{meal_plan_id}".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val response = request(localVariableConfig, EmptyContent, authNames)
        // Returns MealPlanRead, a different type from the WeekBoardRead that readWeek fetches for
        // the same id.
        return HttpResponse(response, TypedBodyProvider(typeInfo<MealPlanRead>()))
    }

    /**
     * GET /meal-plan-substitutions
     * @param mealPlanRecipeId  (optional)
     * @return [MealSubstitutionsRead]
     */
    open suspend fun getMealSubstitutions(mealPlanRecipeId: kotlin.String?) : HttpResponse<MealSubstitutionsRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // mealPlanRecipeId is nullable yet has no default, so every caller must pass it
        // explicitly. Passing null leaves out the meal_plan_recipe_id key entirely, and any other
        // value is sent unchanged as a single-element list.
        mealPlanRecipeId?.apply { localVariableQuery["meal_plan_recipe_id"] = listOf("$mealPlanRecipeId") }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // This route is top-level and not nested under a plan, so the recipe id reaches the server
        // only through the query.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/meal-plan-substitutions",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val response = request(localVariableConfig, EmptyContent, authNames)
        // Both reading and writing substitutions return this same MealSubstitutionsRead type.
        return HttpResponse(response, TypedBodyProvider(typeInfo<MealSubstitutionsRead>()))
    }

    /**
     * POST /meal-plans/{meal_plan_id}/calendar/import
     * @param mealPlanId 
     * @param calendarImportRequest 
     * @return [CalendarImportResult]
     */
    open suspend fun importCalendar(mealPlanId: kotlin.String, calendarImportRequest: CalendarImportRequest) : HttpResponse<CalendarImportResult> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Only the plan id is substituted, and the import itself travels in the body.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plans/{meal_plan_id}/calendar/import".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // Counterpart of exportCalendar. Here a CalendarImportRequest model is sent as the body
        // and a CalendarImportResult comes back, so no raw calendar text passes through this
        // method.
        val response = jsonRequest(localVariableConfig, calendarImportRequest, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<CalendarImportResult>()))
    }

    /**
     * GET /households/{household_id}/meal-plans
     * @param householdId 
     * @param week  (optional)
     * @param status  (optional)
     * @param limit  (optional, default to 20)
     * @param cursor  (optional)
     * @return [MealPlanPage]
     */
    open suspend fun listMealPlans(householdId: kotlin.String, week: kotlinx.datetime.LocalDate? = null, status: MealPlanStatus? = null, limit: kotlin.Int? = 20, cursor: kotlin.String? = null) : HttpResponse<MealPlanPage> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // Each filter is added only when it is non-null. week is rendered through LocalDate's
        // toString.
        week?.apply { localVariableQuery["week"] = listOf("$week") }
        // status is sent through its value property rather than through its own toString.
        status?.apply { localVariableQuery["status"] = listOf("${status.value}") }
        // limit defaults to 20, so a plain call still sends limit=20; only an explicit null
        // removes the key. Trace: listMealPlans("h1") produces the path /households/h1/meal-plans
        // and the query {limit=[20]}, with no week, status or cursor keys.
        limit?.apply { localVariableQuery["limit"] = listOf("$limit") }
        // cursor is sent exactly as given, with no check on its form.
        cursor?.apply { localVariableQuery["cursor"] = listOf("$cursor") }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // This is the only route in this class keyed by household rather than by meal plan.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/households/{household_id}/meal-plans".replace("{"+"household_id"+"}", "$householdId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        val response = request(localVariableConfig, EmptyContent, authNames)
        // Returns a MealPlanPage, which is a page type, so one call yields at most the page the
        // server sends.
        return HttpResponse(response, TypedBodyProvider(typeInfo<MealPlanPage>()))
    }

    /**
     * POST /meal-plans/{meal_plan_id}/moves
     * @param mealPlanId 
     * @param moveNightRequest 
     * @return [WeekBoardRead]
     */
    open suspend fun moveDinner(mealPlanId: kotlin.String, moveNightRequest: MoveNightRequest) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plans/{meal_plan_id}/moves".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The MoveNightRequest model alone describes the move, because nothing about it is put in
        // the path or the query.
        val response = jsonRequest(localVariableConfig, moveNightRequest, authNames)
        // Returns the whole board after the move.
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * POST /meal-plans/{meal_plan_id}/meals
     * @param mealPlanId 
     * @param mealAddRequest 
     * @return [WeekBoardRead]
     */
    open suspend fun postMeal(mealPlanId: kotlin.String, mealAddRequest: MealAddRequest) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plans/{meal_plan_id}/meals".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // Adds to the meals collection through the MealAddRequest body. Unlike deleteMeal, no day
        // appears in the path, so the body must carry what identifies the meal's place.
        val response = jsonRequest(localVariableConfig, mealAddRequest, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * GET /meal-plans/{meal_plan_id}/prep-plan
     * @param mealPlanId 
     * @return [PrepPlanRead]
     */
    open suspend fun prepPlan(mealPlanId: kotlin.String) : HttpResponse<PrepPlanRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Only the plan id is substituted, and no query keys exist for this route.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/meal-plans/{meal_plan_id}/prep-plan".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // A GET with EmptyContent.
        val response = request(localVariableConfig, EmptyContent, authNames)
        // The answer is typed PrepPlanRead and not the week board.
        return HttpResponse(response, TypedBodyProvider(typeInfo<PrepPlanRead>()))
    }

    /**
     * PUT /meal-plans/{meal_plan_id}/nights/{night}/accompaniment
     * @param mealPlanId 
     * @param night 
     * @param accompanimentPut 
     * @param slot  (optional)
     * @return [WeekBoardRead]
     */
    open suspend fun putAccompaniment(mealPlanId: kotlin.String, night: kotlinx.datetime.LocalDate, accompanimentPut: AccompanimentPut, slot: MealSlot? = null) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // Uses the same optional slot rule as the other night routes: null omits the key, and
        // otherwise its value property is sent.
        slot?.apply { localVariableQuery["slot"] = listOf("${slot.value}") }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Combines two path placeholders, an optional slot query and a body model. putNightRecipe
        // shares this shape on its own route.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.PUT,
            path = "/meal-plans/{meal_plan_id}/nights/{night}/accompaniment".replace("{"+"meal_plan_id"+"}", "$mealPlanId").replace("{"+"night"+"}", "$night"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // Because the call carries a body, it goes through jsonRequest, even though slot is still
        // sent in the query.
        val response = jsonRequest(localVariableConfig, accompanimentPut, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * PUT /meal-plan-substitutions
     * @param mealSubstitutionsPut 
     * @return [MealSubstitutionsRead]
     */
    open suspend fun putMealSubstitutions(mealSubstitutionsPut: MealSubstitutionsPut) : HttpResponse<MealSubstitutionsRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // The same top-level route that getMealSubstitutions reads, now with PUT.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.PUT,
            path = "/meal-plan-substitutions",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // No query is built, so whatever the write applies to is identified only by the
        // MealSubstitutionsPut body.
        val response = jsonRequest(localVariableConfig, mealSubstitutionsPut, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<MealSubstitutionsRead>()))
    }

    /**
     * PUT /meal-plans/{meal_plan_id}/nights/{night}/recipe
     * @param mealPlanId 
     * @param night 
     * @param nightRecipePut 
     * @param slot  (optional)
     * @return [WeekBoardRead]
     */
    open suspend fun putNightRecipe(mealPlanId: kotlin.String, night: kotlinx.datetime.LocalDate, nightRecipePut: NightRecipePut, slot: MealSlot? = null) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // Uses the same optional slot rule: null omits the key, and a value sends slot.value.
        slot?.apply { localVariableQuery["slot"] = listOf("${slot.value}") }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // The route differs from putAccompaniment only in its last segment, recipe.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.PUT,
            path = "/meal-plans/{meal_plan_id}/nights/{night}/recipe".replace("{"+"meal_plan_id"+"}", "$mealPlanId").replace("{"+"night"+"}", "$night"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The NightRecipePut model is the body, and the returned board shows the week after the
        // change.
        val response = jsonRequest(localVariableConfig, nightRecipePut, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * GET /meal-plans/{meal_plan_id}/week
     * @param mealPlanId 
     * @return [WeekBoardRead]
     */
    open suspend fun readWeek(mealPlanId: kotlin.String) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Only the plan id is substituted.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/meal-plans/{meal_plan_id}/week".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // A GET with EmptyContent that returns the same board type the editing calls return, so it
        // can refresh a view without changing anything in the request.
        val response = request(localVariableConfig, EmptyContent, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * POST /meal-plans/{meal_plan_id}/regenerate
     * @param mealPlanId 
     * @return [WeekBoardRead]
     */
    open suspend fun regenerate(mealPlanId: kotlin.String) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Only the plan id is substituted.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plans/{meal_plan_id}/regenerate".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // A POST with no body: EmptyContent goes through request, so the plan id in the path is
        // the only input sent.
        val response = request(localVariableConfig, EmptyContent, authNames)
        // Returns the board after regeneration, typed the same as readWeek.
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * DELETE /meal-plans/{meal_plan_id}/days/{day}
     * @param mealPlanId 
     * @param day 
     * @return [WeekBoardRead]
     */
    open suspend fun removeMeal(mealPlanId: kotlin.String, day: kotlinx.datetime.LocalDate) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Shares the days/{day} route with updateDay, and the verb (DELETE here, PATCH there) is
        // the only difference in the path. No slot can be given here, unlike deleteMeal on the
        // meals route.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.DELETE,
            path = "/meal-plans/{meal_plan_id}/days/{day}".replace("{"+"meal_plan_id"+"}", "$mealPlanId").replace("{"+"day"+"}", "$day"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // Sends no body.
        val response = request(localVariableConfig, EmptyContent, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * POST /meal-plans/{meal_plan_id}/nights/{night}/replace
     * @param mealPlanId 
     * @param night 
     * @param slot  (optional)
     * @return [WeekBoardRead]
     */
    open suspend fun replaceNight(mealPlanId: kotlin.String, night: kotlinx.datetime.LocalDate, slot: MealSlot? = null) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // Uses the optional slot rule again: a null slot omits the key.
        slot?.apply { localVariableQuery["slot"] = listOf("${slot.value}") }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Both placeholders are filled, and night is rendered through LocalDate's toString.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plans/{meal_plan_id}/nights/{night}/replace".replace("{"+"meal_plan_id"+"}", "$mealPlanId").replace("{"+"night"+"}", "$night"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // A POST without a body, so request with EmptyContent is used instead of jsonRequest. Only
        // the path and the optional slot say which night to replace.
        val response = request(localVariableConfig, EmptyContent, authNames)
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * PATCH /meal-plans/{meal_plan_id}/days/{day}
     * @param mealPlanId 
     * @param day 
     * @param daySettingsUpdate 
     * @return [WeekBoardRead]
     */
    open suspend fun updateDay(mealPlanId: kotlin.String, day: kotlinx.datetime.LocalDate, daySettingsUpdate: DaySettingsUpdate) : HttpResponse<WeekBoardRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Same route as removeMeal, with PATCH instead.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.PATCH,
            path = "/meal-plans/{meal_plan_id}/days/{day}".replace("{"+"meal_plan_id"+"}", "$mealPlanId").replace("{"+"day"+"}", "$day"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The DaySettingsUpdate model is the body of the PATCH, while the day itself travels only
        // in the path.
        val response = jsonRequest(localVariableConfig, daySettingsUpdate, authNames)
        // Returns the full week board.
        return HttpResponse(response, TypedBodyProvider(typeInfo<WeekBoardRead>()))
    }

    /**
     * POST /meal-plans/{meal_plan_id}/validate
     * @param mealPlanId 
     * @return [ValidatePlanRead]
     */
    open suspend fun validate(mealPlanId: kotlin.String) : HttpResponse<ValidatePlanRead> {
        val authNames = listOf("HTTPBearer")

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // Only the plan id is substituted.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/meal-plans/{meal_plan_id}/validate".replace("{"+"meal_plan_id"+"}", "$mealPlanId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // A POST without a body, like regenerate.
        val response = request(localVariableConfig, EmptyContent, authNames)
        // The answer is typed ValidatePlanRead and not the week board that most plan-editing calls
        // return.
        return HttpResponse(response, TypedBodyProvider(typeInfo<ValidatePlanRead>()))
    }
}

package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.infrastructure.map
import fr.brinelia.api.infrastructure.toMultiValue
import fr.brinelia.api.models.DietTag
import fr.brinelia.api.models.MealRole
import fr.brinelia.api.models.RecipeBudget
import fr.brinelia.api.models.RecipeCountRead
import fr.brinelia.api.models.RecipeCraving
import fr.brinelia.api.models.RecipeCreate
import fr.brinelia.api.models.RecipeCuisineGroup
import fr.brinelia.api.models.RecipeDifficultyLevel
import fr.brinelia.api.models.RecipeMealFilter
import fr.brinelia.api.models.RecipeNutritionGoal
import fr.brinelia.api.models.RecipeRead
import fr.brinelia.api.models.RecipeSort
import fr.brinelia.api.models.RecipeStepsPreview
import fr.brinelia.api.models.RecipeStepsPreviewRead
import fr.brinelia.api.models.RecipeSummaryRead
import fr.brinelia.api.models.TrendingRecipeRead
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The class is open, so subclasses can extend or replace endpoint methods. Each method builds a
 * RequestConfig and sends it through ApiClient.
 */
open class RecipesApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * This constructor uses a caller-built HttpClient, so the engine, plugins and lifecycle of
     * that client stay with the caller.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
     * Count recipes matching the discovery filters.
     * 
     * Same filter set as the list endpoint minus `sort` / `limit` / `offset`.
     * 
     * @param q Case-insensitive name filter.
     * @param maxMinutes Max total cook+prep minutes.
     * @param mealRole Filter on template slot role.
     * @param householdId Filter to this household&#39;s recipes only (overrides meal_role browse).
     * @param inSeason Filter to recipes with ≥50% of key ingredients in current season. Defaults to false.
     * @param craving Filter by craving category.
     * @param meals When non-empty, match any of the selected meal times.
     * @param diets When non-empty, return recipes matching any of the selected tags.
     * @param goals When non-empty, match any of the selected nutrition goals (OR). Lowercase tags.
     * @param budget Cost tier filter.
     * @param cuisines When non-empty, match any of the selected cuisine groups.
     * @param difficulty Easy &#x3D; ≤8 steps, Advanced &#x3D; ≥12 steps.
     * @param maxMissing Include recipes missing up to N ingredients from the household pantry.
     * @param forHouseholdId Soft household id — adds &#x60;is_favorite&#x60; + diet flags.
     * @return [HttpResponse] with status code and typed response [RecipeCountRead].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun countRecipes(q: String? = null, maxMinutes: Int? = null, mealRole: MealRole? = null, householdId: String? = null, inSeason: Boolean? = false, craving: RecipeCraving? = null, meals: List<RecipeMealFilter>? = null, diets: List<DietTag>? = null, goals: List<RecipeNutritionGoal>? = null, budget: RecipeBudget? = null, cuisines: List<RecipeCuisineGroup>? = null, difficulty: RecipeDifficultyLevel? = null, maxMissing: Int? = null, forHouseholdId: String? = null) : HttpResponse<RecipeCountRead> {
        // Every endpoint in this class names the "HTTPBearer" scheme and sets
        // requiresAuthentication = true. So each call needs the bearer credentials configured on
        // the client.
        val localVariableAuthNames = listOf("HTTPBearer")

        // GET and DELETE calls carry EmptyContent rather than null, so no request body is written.
        val localVariableBody: Any? = io.ktor.client.utils.EmptyContent
        // A filter that is null is left out of the query entirely. Only non-null values become
        // parameters.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
                q?.apply { put("q", listOf(q.toString())) }
                maxMinutes?.apply { put("max_minutes", listOf(maxMinutes.toString())) }
                // Enum filters send their wire value (.value), not the Kotlin constant name.
                mealRole?.apply { put("meal_role", listOf(mealRole.value.toString())) }
                householdId?.apply { put("household_id", listOf(householdId.toString())) }
                // inSeason defaults to false, so in_season=false is sent on every call unless the
                // caller passes null.
                inSeason?.apply { put("in_season", listOf(inSeason.toString())) }
                craving?.apply { put("craving", listOf(craving.value.toString())) }
                // The list is sent in the OpenAPI "multi" collection format, with one occurrence
                // of the key per element. Here the list parameters default to null, so they are
                // omitted unless given.
                meals?.apply { put("meals", toMultiValue(meals, "multi")) }
                diets?.apply { put("diets", toMultiValue(diets, "multi")) }
                goals?.apply { put("goals", toMultiValue(goals, "multi")) }
                budget?.apply { put("budget", listOf(budget.value.toString())) }
                cuisines?.apply { put("cuisines", toMultiValue(cuisines, "multi")) }
                difficulty?.apply { put("difficulty", listOf(difficulty.value.toString())) }
                maxMissing?.apply { put("max_missing", listOf(maxMissing.toString())) }
                forHouseholdId?.apply { put("for_household_id", listOf(forHouseholdId.toString())) }
            }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()

        // The count endpoint takes no sort, limit or offset. Everything else mirrors
        // searchRecipes.
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/recipes/count",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Body-less GET requests go through request, not jsonRequest.
        val response = request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            )

        // The response is not decoded here. TypedBodyProvider decodes RecipeCountRead when the
        // body is requested.
        return HttpResponse(
                response,
                TypedBodyProvider<RecipeCountRead>(io.ktor.util.reflect.typeInfo<RecipeCountRead>())
            )
    }

    /**
     * Create a brand-new recipe.
     * 
     * @param recipeCreate 
     * @return [HttpResponse] with status code and typed response [RecipeRead].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun createRecipe(recipeCreate: RecipeCreate) : HttpResponse<RecipeRead> {
        val localVariableAuthNames = listOf("HTTPBearer")

        // The model object is passed unchanged, and jsonRequest encodes it with the client's Json
        // instance.
        val localVariableBody: Any? = recipeCreate
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/recipes",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest is used for the POST calls that carry a model body. Calls without a body go
        // through request instead.
        val response = jsonRequest(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            )

        return HttpResponse(
                response,
                TypedBodyProvider<RecipeRead>(io.ktor.util.reflect.typeInfo<RecipeRead>())
            )
    }

    /**
     * Hard-delete a household-scoped recipe.
     * 
     * @param recipeId 
     * @return [HttpResponse] with status code and typed response [Unit].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun deleteHouseholdRecipe(recipeId: String) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()

        // The id replaces the {recipe_id} placeholder in the path template. The placeholder text
        // must match the template exactly, or the literal braces are sent.
        val localVariableConfig = RequestConfig(
            RequestMethod.DELETE,
            "/recipes/{recipe_id}".replace("{"+"recipe_id"+"}", "$recipeId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            )

        // The typed body is Unit, so callers rely on the status code, not on decoded content.
        return HttpResponse(
                response,
                TypedBodyProvider<Unit>(io.ktor.util.reflect.typeInfo<Unit>())
            )
    }

    /**
     * Return a single recipe with ingredients, steps, and is_favorite.
     * 
     * @param recipeId 
     * @return [HttpResponse] with status code and typed response [RecipeRead].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getRecipe(recipeId: String) : HttpResponse<RecipeRead> {
        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/recipes/{recipe_id}".replace("{"+"recipe_id"+"}", "$recipeId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            )

        return HttpResponse(
                response,
                TypedBodyProvider<RecipeRead>(io.ktor.util.reflect.typeInfo<RecipeRead>())
            )
    }

    /**
     * Rewrite a recipe's ingredients + steps into a profile-aware version.
     * 
     * @param recipeId 
     * @param recipeStepsPreview 
     * @return [HttpResponse] with status code and typed response [RecipeStepsPreviewRead].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun previewRecipeSteps(recipeId: String, recipeStepsPreview: RecipeStepsPreview) : HttpResponse<RecipeStepsPreviewRead> {
        val localVariableAuthNames = listOf("HTTPBearer")

        // The preview request object is sent as the JSON body of a POST.
        val localVariableBody: Any? = recipeStepsPreview
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/recipes/{recipe_id}/steps-preview".replace("{"+"recipe_id"+"}", "$recipeId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            )

        return HttpResponse(
                response,
                TypedBodyProvider<RecipeStepsPreviewRead>(io.ktor.util.reflect.typeInfo<RecipeStepsPreviewRead>())
            )
    }

    /**
     * Up to [limit] recipes this household would love, ranked by familiarity.
     * 
     * @param householdId 
     * @param limit 
     * @return [HttpResponse] with status code and typed response [List<RecipeSummaryRead>].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun recipesForYou(householdId: String, limit: Int? = 10) : HttpResponse<List<RecipeSummaryRead>> {
        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
                // limit defaults to 10. Passing null omits it and leaves the page size to the
                // server.
                limit?.apply { put("limit", listOf(limit.toString())) }
            }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()

        // householdId is a path segment here, not a query parameter as in the search filters.
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/households/{household_id}/recipes/for-you".replace("{"+"household_id"+"}", "$householdId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            )

        // The wrapper type is only used for decoding. Callers receive the unwrapped list through
        // map { value }.
        return HttpResponse(
                response,
                TypedBodyProvider<RecipesForYouResponse>(io.ktor.util.reflect.typeInfo<RecipesForYouResponse>())
            ).map { value }
    }

    /**
     * Returns recipes matching discovery filters.
     * 
     * @param sort Recipe sort modes for discovery and search.
     * @param limit 
     * @param offset 
     * @param q Case-insensitive name filter.
     * @param maxMinutes Max total cook+prep minutes.
     * @param mealRole Filter on template slot role.
     * @param householdId Filter to this household&#39;s recipes only (overrides meal_role browse).
     * @param inSeason Filter to recipes with ≥50% of key ingredients in current season. Defaults to false.
     * @param craving Filter by craving category.
     * @param meals When non-empty, match any of the selected meal times.
     * @param diets When non-empty, return recipes matching any of the selected tags.
     * @param goals When non-empty, match any of the selected nutrition goals (OR). Lowercase tags.
     * @param budget Cost tier filter.
     * @param cuisines When non-empty, match any of the selected cuisine groups.
     * @param difficulty Easy &#x3D; ≤8 steps, Advanced &#x3D; ≥12 steps.
     * @param maxMissing Include recipes missing up to N ingredients from the household pantry.
     * @param forHouseholdId Soft household id — adds &#x60;is_favorite&#x60; + diet flags.
     * @return [HttpResponse] with status code and typed response [List<RecipeSummaryRead>].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun searchRecipes(sort: RecipeSort? = null, limit: Int? = 30, offset: Int? = 0, q: String? = null, maxMinutes: Int? = null, mealRole: MealRole? = null, householdId: String? = null, inSeason: Boolean? = false, craving: RecipeCraving? = null, meals: List<RecipeMealFilter>? = arrayListOf(), diets: List<DietTag>? = arrayListOf(), goals: List<RecipeNutritionGoal>? = arrayListOf(), budget: RecipeBudget? = null, cuisines: List<RecipeCuisineGroup>? = arrayListOf(), difficulty: RecipeDifficultyLevel? = null, maxMissing: Int? = null, forHouseholdId: String? = null) : HttpResponse<List<RecipeSummaryRead>> {
        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: Any? = io.ktor.client.utils.EmptyContent
        // These filter keys must stay the same as in countRecipes, or a count and the list it
        // describes can disagree.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
                sort?.apply { put("sort", listOf(sort.value.toString())) }
                // limit defaults to 30 and offset to 0, and both are always sent unless the caller
                // passes null.
                limit?.apply { put("limit", listOf(limit.toString())) }
                offset?.apply { put("offset", listOf(offset.toString())) }
                q?.apply { put("q", listOf(q.toString())) }
                maxMinutes?.apply { put("max_minutes", listOf(maxMinutes.toString())) }
                mealRole?.apply { put("meal_role", listOf(mealRole.value.toString())) }
                householdId?.apply { put("household_id", listOf(householdId.toString())) }
                inSeason?.apply { put("in_season", listOf(inSeason.toString())) }
                craving?.apply { put("craving", listOf(craving.value.toString())) }
                // The list is sent in the OpenAPI "multi" collection format, so the key is
                // repeated once per element instead of joined into one string.
                meals?.apply { put("meals", toMultiValue(meals, "multi")) }
                diets?.apply { put("diets", toMultiValue(diets, "multi")) }
                goals?.apply { put("goals", toMultiValue(goals, "multi")) }
                budget?.apply { put("budget", listOf(budget.value.toString())) }
                cuisines?.apply { put("cuisines", toMultiValue(cuisines, "multi")) }
                difficulty?.apply { put("difficulty", listOf(difficulty.value.toString())) }
                maxMissing?.apply { put("max_missing", listOf(maxMissing.toString())) }
                forHouseholdId?.apply { put("for_household_id", listOf(forHouseholdId.toString())) }
            }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/recipes",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            )

        // The body is decoded as SearchRecipesResponse and then mapped to its inner list. This
        // keeps the declared return type List<RecipeSummaryRead>.
        return HttpResponse(
                response,
                TypedBodyProvider<SearchRecipesResponse>(io.ktor.util.reflect.typeInfo<SearchRecipesResponse>())
            ).map { value }
    }

    /**
     * Top recipes cooked across this week&#39;s households.
     * 
     * @param limit 
     * @return [HttpResponse] with status code and typed response [List<TrendingRecipeRead>].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun trending(limit: Int? = 10) : HttpResponse<List<TrendingRecipeRead>> {
        val localVariableAuthNames = listOf("HTTPBearer")

        val localVariableBody: Any? = io.ktor.client.utils.EmptyContent
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
                // limit defaults to 10, and null omits the parameter.
                limit?.apply { put("limit", listOf(limit.toString())) }
            }
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/recipes/trending/week",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = request(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            )

        // The body is decoded through TrendingResponse and unwrapped to List<TrendingRecipeRead>.
        return HttpResponse(
                response,
                TypedBodyProvider<TrendingResponse>(io.ktor.util.reflect.typeInfo<TrendingResponse>())
            ).map { value }
    }


    /**
     * Private wrapper for the list response of searchRecipes. Its serializer reads and writes a
     * bare JSON array, so it gives the body a named serializable type without changing the wire
     * format. The function then unwraps it with map { value }.
     */
    @Serializable(with = SearchRecipesResponse.Companion::class)
    private class SearchRecipesResponse(
        
        val `value`: kotlin.collections.List<RecipeSummaryRead>
    ) {
        companion object : KSerializer<SearchRecipesResponse> {
            private val serializer = ListSerializer(RecipeSummaryRead.serializer())
            /**
             * Reusing the list descriptor makes the format see a list, not a class. If this were
             * replaced by a generated class descriptor, a bare JSON array would no longer decode.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, `value`: SearchRecipesResponse) =
                serializer.serialize(encoder, `value`.`value`)
            /**
             * An empty JSON array decodes to an empty list, not null.
             */
            override fun deserialize(decoder: Decoder) = SearchRecipesResponse(
                serializer.deserialize(decoder)
            )
        }
    }

    /**
     * Same bare-array wrapper as SearchRecipesResponse, for the element type TrendingRecipeRead.
     */
    @Serializable(with = TrendingResponse.Companion::class)
    private class TrendingResponse(
        
        val `value`: kotlin.collections.List<TrendingRecipeRead>
    ) {
        companion object : KSerializer<TrendingResponse> {
            private val serializer = ListSerializer(TrendingRecipeRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, `value`: TrendingResponse) =
                serializer.serialize(encoder, `value`.`value`)
            override fun deserialize(decoder: Decoder) = TrendingResponse(
                serializer.deserialize(decoder)
            )
        }
    }

    /**
     * Same bare-array wrapper as SearchRecipesResponse, used by recipesForYou.
     */
    @Serializable(with = RecipesForYouResponse.Companion::class)
    private class RecipesForYouResponse(
        
        val `value`: kotlin.collections.List<RecipeSummaryRead>
    ) {
        companion object : KSerializer<RecipesForYouResponse> {
            private val serializer = ListSerializer(RecipeSummaryRead.serializer())
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, `value`: RecipesForYouResponse) =
                serializer.serialize(encoder, `value`.`value`)
            override fun deserialize(decoder: Decoder) = RecipesForYouResponse(
                serializer.deserialize(decoder)
            )
        }
    }
}

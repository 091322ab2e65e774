package com.draravo.app.recipes

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.RecipesApi
import fr.brinelia.api.apis.SwipesApi
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.models.RecipeCraving
import fr.brinelia.api.models.RecipeSourceType
import fr.brinelia.api.models.RecipeSummaryRead
import fr.brinelia.api.models.SwipeCreate
import fr.brinelia.api.models.SwipeVerdict

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.math.roundToInt
import kotlin.math.roundToLong

const val RESULTS_PAGE = 100

// The craving tiles in French, built once.
val CRAVINGS: List<CravingTile> = cravings()

fun cravings(s: Strings = FrStrings): List<CravingTile> = listOf(
    CravingTile(RecipeCraving.quick, s.discover.cravingQuick),
    CravingTile(RecipeCraving.low_budget, s.discover.cravingLowBudget),
    CravingTile(RecipeCraving.high_protein, s.discover.cravingHighProtein),
    CravingTile(RecipeCraving.vegetarian, s.discover.cravingVegetarian),
    CravingTile(RecipeCraving.pasta, s.discover.cravingPasta),
    CravingTile(RecipeCraving.chicken, s.discover.cravingChicken),
    CravingTile(RecipeCraving.fish, s.discover.cravingFish),
    CravingTile(RecipeCraving.asian, s.discover.cravingAsian),
)

// A recipe's per-serving nutrition, blank when we have none. Either figure can
// be missing on its own, so only the present ones are joined.
fun nutritionLine(recipe: RecipeSummaryRead, s: Strings = FrStrings): String = listOfNotNull(
  recipe.caloriesPerServing?.let { "${it.roundToInt()} kcal" },
  recipe.proteinGPerServing?.let { s.home.proteinGrams(it.roundToLong()) },
).joinToString(" · ")

// One place renders a duration, so every surface reads the same.
fun minutesLabel(minutes: Int, s: Strings = FrStrings): String = s.duration(minutes)

// The source filter's labels.
fun MyRecipesFilter.label(s: Strings = FrStrings): String = when (this) {
  MyRecipesFilter.ALL -> s.recipes.filterAll
  MyRecipesFilter.IMPORTED -> s.recipes.filterImported
  MyRecipesFilter.CREATED -> s.recipes.filterCreated
}

// Narrows an already-fetched list client-side on its source type.
fun filterMine(recipes: List<RecipeSummaryRead>, filter: MyRecipesFilter): List<RecipeSummaryRead> =
  when (filter) {
    // ALL hands back the same list unfiltered, and the other filters drop any source type they
    // don't name.
    MyRecipesFilter.ALL -> recipes
    MyRecipesFilter.IMPORTED -> recipes.filter { it.sourceType == RecipeSourceType.imported }
    MyRecipesFilter.CREATED -> recipes.filter { it.sourceType == RecipeSourceType.user_authored }
  }

// A counted label for n recipes.
fun recipeCount(n: Int, s: Strings = FrStrings): String = s.recipes.recipes(n)

// Runs a request, turning any failure into null. A CancellationException is
// rethrown so a cancelled launch is not swallowed as a failure.
private suspend fun <T> attempt(block: suspend () -> T): T? = try {
  block()
} catch (e: CancellationException) {
  throw e
} catch (e: Exception) {
  null
}

// One search, shared by loadRecipes and loadFridgeRecipes. `searchRecipes` and
// `countRecipes` take the same filter arguments.
private suspend fun search(
  client: HttpClient,
  baseUrl: String,
  accessToken: String,
  query: RecipeQuery,
): HttpResponse<List<RecipeSummaryRead>> {
  val api = RecipesApi(baseUrl, client).apply { setBearerToken(accessToken) }
  return with(query) {
    api.searchRecipes(
      sort = sort,
      limit = limit,
      offset = offset,
      q = text.trim().ifEmpty { null },
      maxMinutes = maxMinutes,
      householdId = householdId,
      inSeason = if (inSeason) true else null,
      craving = craving,
      meals = meals.takeIf { it.isNotEmpty() },
      diets = diets.takeIf { it.isNotEmpty() },
      goals = goals.takeIf { it.isNotEmpty() },
      budget = budget,
      cuisines = cuisines.takeIf { it.isNotEmpty() },
      difficulty = difficulty,
      maxMissing = maxMissing,
      forHouseholdId = forHouseholdId,
    )
  }
}

suspend fun loadRecipes(client: HttpClient, baseUrl: String, accessToken: String, query: RecipeQuery): List<RecipeSummaryRead>? =
  attempt {
    val response = search(client, baseUrl, accessToken, query)
    // A non-success status and a thrown failure both give null.
    if (response.success) response.body() else null
  }

// Like loadRecipes, but tells a 402 (Locked) apart from any other failure (Failed).
suspend fun loadFridgeRecipes(
  client: HttpClient,
  baseUrl: String,
  accessToken: String,
  query: RecipeQuery,
): FridgeRecipes = attempt {
  val response = search(client, baseUrl, accessToken, query)
  when {
    response.success -> FridgeRecipes.Loaded(response.body())
    // Checked only after success, so a 402 means Locked and every other status, or any exception,
    // means Failed.
    response.status == 402 -> FridgeRecipes.Locked
    else -> FridgeRecipes.Failed
  }
} ?: FridgeRecipes.Failed

suspend fun countRecipes(client: HttpClient, baseUrl: String, accessToken: String, query: RecipeQuery): Int? =
  attempt {
    val api = RecipesApi(baseUrl, client).apply { setBearerToken(accessToken) }
    with(query) {
      // These arguments must mirror the filter part of search (everything but sort, limit and
      // offset), or the count drifts from the listed results.
      val response = api.countRecipes(
        q = text.trim().ifEmpty { null },
        maxMinutes = maxMinutes,
        householdId = householdId,
        inSeason = if (inSeason) true else null,
        craving = craving,
        meals = meals.takeIf { it.isNotEmpty() },
        diets = diets.takeIf { it.isNotEmpty() },
        goals = goals.takeIf { it.isNotEmpty() },
        budget = budget,
        cuisines = cuisines.takeIf { it.isNotEmpty() },
        difficulty = difficulty,
        maxMissing = maxMissing,
        forHouseholdId = forHouseholdId,
      )
      if (response.success) response.body().count else null
    }
  }

// Recipes recommended for the household, at most `limit` of them.
suspend fun loadForYou(client: HttpClient, baseUrl: String, accessToken: String, householdId: String, limit: Int = 10): List<RecipeSummaryRead>? =
  attempt {
    val api = RecipesApi(baseUrl, client).apply { setBearerToken(accessToken) }
    val response = api.recipesForYou(householdId = householdId, limit = limit)
    if (response.success) response.body() else null
  }

// Loving a recipe records a `loved` swipe for the member; unloving records a
// `neutral` one.
suspend fun setRecipeLoved(
  client: HttpClient,
  baseUrl: String,
  accessToken: String,
  memberId: String,
  recipeId: String,
  loved: Boolean,
): Boolean? = attempt {
  val api = SwipesApi(baseUrl, client).apply { setBearerToken(accessToken) }
  // A non-success status gives false, while a thrown failure gives null, so callers can tell a
  // refused swipe from one that never completed.
  api.createSwipe(
    SwipeCreate(memberId, recipeId, if (loved) SwipeVerdict.loved else SwipeVerdict.neutral),
  ).success
}

// Deletes a household recipe: true on success, null on any failure.
suspend fun deleteRecipe(client: HttpClient, baseUrl: String, accessToken: String, recipeId: String): Boolean? =
  attempt {
    val api = RecipesApi(baseUrl, client).apply { setBearerToken(accessToken) }
    // A non-success status collapses to null too, so this never returns false.
    if (api.deleteHouseholdRecipe(recipeId).success) true else null
  }

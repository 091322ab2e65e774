package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.draravo.app.cache.recipeQueryPage
import com.draravo.app.home.HomeState
import com.draravo.app.recipes.CreateRecipeCalls
import com.draravo.app.recipes.CreateRecipeHost
import com.draravo.app.recipes.FridgeRecipes
import com.draravo.app.recipes.ImportCalls
import com.draravo.app.recipes.ImportHost
import com.draravo.app.recipes.RecipesCalls
import com.draravo.app.recipes.RecipesHost
import com.draravo.app.ui.NavTab
import fr.brinelia.api.models.RecipeSummaryRead

/** The household the tabs show: the one Home loaded; null until it has. */
internal fun tabHousehold(state: AppState): String? = when (val home = state.home.value) {
    is HomeState.NoWeek -> home.householdId
    is HomeState.WeekPlanned -> home.householdId
    else -> null
}

/**
 * The recipes tab's calls for [householdId]: searches, counts, fridge ideas and picks through the
 * page cache (their cached reads peek under the same keys), loves as swipes, deleting an own recipe.
 */
internal fun recipesCalls(state: AppState, householdId: String?): RecipesCalls = RecipesCalls(
    search = { query -> loadRecipesCached(state.pageCache, state.freshToken, state.client, state.baseUrl, query) },
    count = RecipesCountCall(state.freshToken, state.client, state.baseUrl)::invoke,
    fridge = FridgeRecipesCache(state.pageCache, state.freshToken, state.client, state.baseUrl)::invoke,
    forYou = ForYouCache(state.pageCache, state.freshToken, state.client, state.baseUrl)::invoke,
    love = { recipeId, loved ->
        sendLove(
            state.freshToken, state.weekHome, state.client, state.baseUrl, state.myMemberId,
            state.pageCache, state.cacheVersion, recipeId, loved,
        ) == true
    },
    delete = DeleteRecipeAction(state.freshToken, state.client, state.baseUrl, state.pageCache)::invoke,
    householdId = householdId,
    cachedSearch = { query -> recipeQueryPage(query)?.let { state.pageCache.peek<List<RecipeSummaryRead>>("recipes:search:$query") } },
    cachedFridge = { query -> state.pageCache.peek<FridgeRecipes>("recipes:fridge:$query") },
    cachedForYou = { householdId, limit -> state.pageCache.peek<List<RecipeSummaryRead>>("recipes:foryou:$householdId:$limit") },
)

/**
 * The recipes tab: Discover and My recipes of the tab's household. A recipe opens over the tabs, the
 * "+" opens the import or create page for the household, and the cache's version reloads the lists.
 */
@Composable
internal fun RecipesTab(state: AppState, modifier: Modifier) {
    val householdId = tabHousehold(state)
    RecipesHost(
        calls = remember(householdId) { recipesCalls(state, householdId) },
        loves = state.recipeLoves,
        onOpen = { state.openRecipeId.value = it },
        onSoon = { say(state, it) },
        onImport = { state.openImport.value = householdId },
        onCreate = { state.openCreate.value = householdId },
        onOpenFridge = { state.tab.value = NavTab.FRIDGE },
        onError = { say(state, it) },
        modifier = modifier,
        refreshKey = state.cacheVersion.intValue,
    )
}

/** Importing a recipe from a link and creating one, over the tabs while open; closing drops the cached lists. */
@Composable
internal fun RecipesOverlays(state: AppState) {
    state.openImport.value?.let { householdId ->
        ImportHost(
            calls = ImportCalls(
                create = { url -> importRecipeLink(url, state.freshToken, state.client, state.baseUrl, householdId) },
                list = { loadRecipeImportList(state.freshToken, state.client, state.baseUrl, householdId) },
            ),
            onClose = {
                state.openImport.value = null
                forgetRecipesIfImportClosed(state.openImport, state.pageCache, state.cacheVersion)
            },
            onSay = { say(state, it) },
        )
    }
    state.openCreate.value?.let { householdId ->
        val close = {
            state.openCreate.value = null
            forgetRecipesIfCreateClosed(state.openCreate, state.pageCache, state.cacheVersion)
        }
        CreateRecipeHost(
            calls = CreateRecipeCalls(
                householdId = householdId,
                search = { query -> searchIngredientPicks(query, state.freshToken, state.client, state.baseUrl).orEmpty() },
                create = { body -> createRecipeFromDraft(body, state.freshToken, state.client, state.baseUrl) },
                uploadPhoto = { recipeId, photo -> uploadRecipePhotoWithToken(state.freshToken, state.client, state.baseUrl, recipeId, photo) },
            ),
            onClose = close,
            onCreated = { close() },
        )
    }
}

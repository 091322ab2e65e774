package com.draravo.app

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap

import com.draravo.app.auth.AuthSession
import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.fridge.FridgeCalls
import com.draravo.app.fridge.FridgeLoad
import com.draravo.app.home.WeekHome
import com.draravo.app.home.stripMeals
import com.draravo.app.profile.Locked
import com.draravo.app.profile.ProfileCalls
import com.draravo.app.recipes.FridgeRecipes
import com.draravo.app.recipes.RecipesCalls
import com.draravo.app.recipes.SEASON_QUERY
import com.draravo.app.recipes.fridgeIdeas
import com.draravo.app.recipes.fridgeIdeasQuery
import com.draravo.app.recipes.myRecipesQuery

import fr.brinelia.api.models.PantryItemRead

import io.ktor.client.HttpClient

import kotlin.time.Clock

import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/**
 * The app's eager startup loading: warms the fridge, profile and recipe reads, the recipe
 * pages of the week's meals, and the images the landing page shows. Does nothing without
 * a household.
 */
internal suspend fun loadAppStartup(
    tabHousehold: String?,
    fridgeCalls: FridgeCalls?,
    profileCalls: ProfileCalls,
    recipesCalls: RecipesCalls,
    weekHome: MutableState<WeekHome?>,
    pageCache: PageCache,
    auth: AuthSession,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    photoLoader: suspend (String) -> ImageBitmap?,
) {
    if (tabHousehold == null) return

    // With no fridge calls, or any load other than Items or Locked, no fridge icons are
    // prefetched.
    val fridgeItems: List<PantryItemRead> = when (val load = fridgeCalls?.pantry()) {
        is FridgeLoad.Items -> {
            // Pantry readable: prefetch the leftovers too.
            fridgeCalls?.leftovers()
            load.items
        }
        // A locked fridge still reads the pantry summary.
        FridgeLoad.Locked -> {
            fridgeCalls?.summary()
            // A locked fridge gives no pantry items, so no fridge icons are prefetched.
            emptyList()
        }
        else -> emptyList()
    }

    // Profile: read the identity, then the household, progression, activity and nutrition keyed by it.
    profileCalls.me()?.let { me ->
        profileCalls.household(me.householdId)
        // The current month's activity is only read when progression is not locked.
        profileCalls.progression(me.memberId)?.let { prog ->
            if (prog is Locked.No) {
                val today = Clock.System
                    .todayIn(TimeZone.currentSystemDefault())
                // Month ordinals start at zero, so March (ordinal 2) is sent as month 3.
                profileCalls.activity(me.householdId, today.year, today.month.ordinal + 1)
            }
        }
        profileCalls.nutrition(me.memberId)
    }
    // The account is read even when the identity read gives null.
    profileCalls.account()

    // Recipes: warm the discovery sections (fridge ideas, seasonal, for-you) and the household's own recipes.
    val fridgeRecipes = fridgeIdeas(recipesCalls.fridge(fridgeIdeasQuery(tabHousehold)))
    val seasonal = recipesCalls.search(SEASON_QUERY)
    recipesCalls.forYou(tabHousehold, 10)
    recipesCalls.search(myRecipesQuery(tabHousehold))

    // Warm the page cache with each distinct recipe of the week's meals, so opening one is a cache hit.
    val stripIds = weekHome.value?.board?.let { stripMeals(it) }
        ?.filterNotNull()?.map { it.recipeId }?.distinct().orEmpty()
    // Each recipe page is awaited in turn, so one slow fetch delays the image prefetch below.
    for (rid in stripIds) {
        pageCache.get("recipe:$rid", Page.RECIPE,
            fetch = recipeFetcher(auth, freshToken, client, baseUrl, rid))
    }

    // Prefetch the images the landing page shows:
    //   - recipe images: the first 4 fridge ideas + the first 4 seasonal recipes
    //   - fridge icons: up to 30 distinct pantry item icons
    //   - week meals: the images of the week's meals
    val ideas = (fridgeRecipes as? FridgeRecipes.Loaded)?.recipes.orEmpty()
    // The cut of 4 applies before dropping missing URLs and duplicates, so fewer than 8 images can
    // result.
    val recipeImages = (ideas.take(4) + seasonal.orEmpty().take(4))
        .mapNotNull { it.imageUrl }.distinct()
    // Deduplicated before the cut, so the limit counts 30 distinct icons; items without an icon
    // are skipped.
    val fridgeIcons = fridgeItems.mapNotNull { it.iconUrl }.distinct().take(30)
    // Overlap with the recipe images is removed by the final distinct before loading.
    val weekMealImages = weekHome.value?.board?.let { stripMeals(it) }
        ?.mapNotNull { it?.imageUrl }.orEmpty()
    (recipeImages + fridgeIcons + weekMealImages).distinct().forEach { photoLoader(it) }

}

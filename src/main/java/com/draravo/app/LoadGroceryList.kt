package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.groceries.ListLookup
import com.draravo.app.groceries.findGroceryList
import com.draravo.app.groceries.listToOpen
import com.draravo.app.home.HomeState
import com.draravo.app.ui.LocalStore

import io.ktor.client.HttpClient

import kotlin.time.Clock

import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/**
 * The current week's/household's grocery list is looked up through the cache (only an answer
 * that is not [ListLookup.Unreachable] is stored). Whenever that lookup lands a list, its id is
 * persisted; the stored id is then read back and handed to [listToOpen] together with the lookup.
 * `groceriesSearched` flips only once this settles.
 * This function touches only IO and state.
 */
internal suspend fun loadGroceryList(
    localStore: LocalStore,
    homeDelegate: MutableState<HomeState>,
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    groceriesListIdDelegate: MutableState<String?>,
    groceriesSearchedDelegate: MutableState<Boolean>,
) {
    // Only NoWeek and WeekPlanned carry a household; any other or null state gives Unreachable
    // with no request.
    val householdId = (homeDelegate.value as? HomeState.NoWeek)?.householdId
        ?: (homeDelegate.value as? HomeState.WeekPlanned)?.householdId
    // Uses the device's current zone; the date is in the cache key, so a new day misses.
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    val lookup = if (householdId == null) {
        ListLookup.Unreachable
    } else {
        pageCache.get("groceries:$householdId:$today", Page.GROCERY_LOOKUP) {
            val token = freshToken() ?: return@get null // a missing token is not an answer
            findGroceryList(client, baseUrl, token, householdId, today)
                ?.takeIf { it !is ListLookup.Unreachable }
        } ?: ListLookup.Unreachable
    }
    // Remember the found list so a later lookup can fall back to it.
    if (lookup is ListLookup.Found) localStore.write("last_grocery_list.txt", lookup.listId)
    // Runs after the write, so a Found id is also the stored id; otherwise the id stored earlier
    // is passed.
    groceriesListIdDelegate.value = listToOpen(lookup, localStore.read("last_grocery_list.txt"))
    // Set after the list id, so a true flag is never seen before its id.
    groceriesSearchedDelegate.value = true
}

package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.draravo.app.groceries.GroceriesTab
import com.draravo.app.groceries.GroceryListPage
import com.draravo.app.groceries.GroceryListSync
import com.draravo.app.groceries.sendChange
import com.draravo.app.home.HomeState
import com.draravo.app.stores.RoutePage

import kotlinx.coroutines.launch

/** The household the home state names, or null while it names none. */
internal fun householdOf(home: HomeState): String? =
    (home as? HomeState.NoWeek)?.householdId ?: (home as? HomeState.WeekPlanned)?.householdId

/** Hands a message to the snackbar from a plain callback. */
internal fun say(state: AppState): (String) -> Unit = { message -> state.scope.launch { state.messages.showSnackbar(message) } }

/**
 * The one [GroceryListSync] of a list, made on first use and kept in [AppState.syncs], so the tab,
 * the shopping trip and the stocking question share its queue and its offline copy.
 */
internal fun grocerySync(state: AppState, listId: String): GroceryListSync = state.syncs.getOrPut(listId) {
    GroceryListSync(
        listId = listId,
        load = { id -> state.freshToken()?.let { com.draravo.app.groceries.loadGroceryList(state.client, state.baseUrl, it, id) } },
        send = { change -> sendChange(state.client, state.baseUrl, state.freshToken(), listId, change) },
        store = state.localStore,
        texts = { state.strings },
    )
}

/**
 * The Groceries tab: the household's current list (looked up again whenever home changes), the
 * nearby stores of its retailers, and the product scanner.
 */
@Composable
internal fun GroceriesTabPage(state: AppState, modifier: Modifier) {
    val household = householdOf(state.home.value)
    LaunchedEffect(state.home.value) {
        loadGroceryList(
            state.localStore, state.home, state.pageCache, state.freshToken, state.client, state.baseUrl,
            state.groceriesListId, state.groceriesSearched,
        )
    }
    val nearby = remember(household) { NearbyStoresLoader(household, state.freshToken, state.client, state.baseUrl) }
    // The route searches again each time the stores host closes: the retailers may have changed.
    var routeReload by remember { mutableIntStateOf(0) }
    LaunchedEffect(state.openStores.value == null) { if (state.openStores.value == null) routeReload++ }
    GroceriesTab(
        list = {
            GroceryListPage(
                listId = state.groceriesListId.value,
                searched = state.groceriesSearched.value,
                sync = { grocerySync(state, it) },
                onShop = { state.openShopping.value = it },
                onChooseStore = { state.openStores.value = it },
                onError = say(state),
                onLeave = { sync -> state.scope.launch { leaveList(sync, state.alreadyHadToConfirm) } },
            )
        },
        route = { active ->
            RoutePage(
                nearby = { nearby(it) },
                visible = active,
                onEditRetailers = state.groceriesListId.value?.let { id -> { state.openStores.value = id } },
                reloadKey = routeReload,
            )
        },
        analyse = { analyseProduct(it, state.freshToken, state.client, state.baseUrl, state.myMemberId) },
        onOpenRecipe = { state.openRecipeId.value = it },
        modifier = modifier,
    )
}

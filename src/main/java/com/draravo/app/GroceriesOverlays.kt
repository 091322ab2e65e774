package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.draravo.app.groceries.AlreadyHadDialog
import com.draravo.app.groceries.ShoppingScreen
import com.draravo.app.groceries.StockedDialog
import com.draravo.app.stores.StoresCalls
import com.draravo.app.stores.StoresHost
import com.draravo.app.ui.NavTab

import kotlinx.coroutines.launch

/** The store calls for [householdId], a cart being made from the list [listId]. */
internal fun storesCalls(state: AppState, householdId: String, listId: String): StoresCalls = StoresCalls(
    chosenRetailers = { fetchHouseholdRetailers(state.freshToken, state.client, state.baseUrl, householdId) },
    allRetailers = { fetchRetailers(state.freshToken, state.client, state.baseUrl) },
    saveRetailers = { saveHouseholdRetailersWithToken(state.freshToken, state.client, state.baseUrl, householdId, it) },
    nearby = { findNearbyStoresWithToken(state.freshToken, state.client, state.baseUrl, householdId, it) },
    setFavorite = { setFavoriteStoreWithToken(state.freshToken, state.client, state.baseUrl, householdId, it) },
    createCart = { createCartWithToken(state.freshToken, state.client, state.baseUrl, listId, it) },
)

/** Moves a pantry item to the freezer, for the freeze suggestions. */
private fun freezer(state: AppState): suspend (String) -> Boolean? =
    { moveHouseholdToFreezer(it, state.home, state.freshToken, state.client, state.baseUrl) }

/** What was stocked is in the fridge now: its pages are read again. */
private fun fridgeChanged(state: AppState) {
    forget(state.pageCache, state.cacheVersion, "fridge:", "recipes:fridge:")
    state.fridgeReload.value += 1
}

/**
 * The groceries overlays: the stores host (after a week is validated, or to edit the retailers),
 * the shopping trip, the list opened from elsewhere (shown in the Groceries tab), the "already
 * had" question and what it stocked.
 */
@Composable
internal fun GroceriesOverlays(state: AppState) {
    val onError = say(state)
    // A list opened from elsewhere shows in the Groceries tab, looked up afresh from then on.
    LaunchedEffect(state.openGroceryList.value) {
        val listId = state.openGroceryList.value ?: return@LaunchedEffect
        forget(state.pageCache, state.cacheVersion, "groceries:")
        state.groceriesListId.value = listId
        state.groceriesSearched.value = true
        state.tab.value = NavTab.GROCERIES
        state.openGroceryList.value = null
    }
    state.openShopping.value?.let { listId ->
        ShoppingScreen(
            sync = grocerySync(state, listId),
            finishNow = { finishShopping(state.freshToken, state.client, state.baseUrl, listId) },
            freeze = freezer(state),
            onError = onError,
            onDone = { offline ->
                state.openShopping.value = null
                fridgeChanged(state)
                state.scope.launch { showGroceriesValidatedMessage(state.messages, offline, state.strings) }
            },
            onClose = { state.openShopping.value = null },
            scan = { scanBarcodeWithToken(state.freshToken, state.client, state.baseUrl, listId, it) },
            analyse = { analyseProduct(it, state.freshToken, state.client, state.baseUrl, state.myMemberId) },
            onOpenRecipe = { state.openRecipeId.value = it },
        )
    }
    state.openStores.value?.let { listId ->
        val household = state.storesBeforeList.value ?: householdOf(state.home.value) ?: return@let
        StoresHost(
            calls = storesCalls(state, household, listId),
            onDone = {
                // After a validation the stores come before the list, which opens next.
                if (state.storesBeforeList.value != null) state.openGroceryList.value = listId
                state.storesBeforeList.value = null
                state.openStores.value = null
            },
            onMessage = onError,
            onClose = {
                state.storesBeforeList.value = null
                state.openStores.value = null
            },
        )
    }
    state.alreadyHadToConfirm.value?.let { sync ->
        AlreadyHadDialog(
            sync = sync,
            onConfirm = {
                state.scope.launch {
                    stockConfirmed(
                        state.freshToken, state.messages, state.strings, sync, state.client, state.baseUrl,
                        state.alreadyHadToConfirm, state.pageCache, state.fridgeReload, state.alreadyHadStocked,
                        state.cacheVersion,
                    )
                }
            },
            onDismiss = { state.alreadyHadToConfirm.value = null },
        )
    }
    state.alreadyHadStocked.value?.let { read ->
        StockedDialog(read, freezer(state), onError) { state.alreadyHadStocked.value = null }
    }
}

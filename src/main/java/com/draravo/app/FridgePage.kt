package com.draravo.app

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.draravo.app.fridge.FridgeCalls
import com.draravo.app.fridge.FridgeHost
import com.draravo.app.fridge.FridgePhotoCalls
import com.draravo.app.fridge.FridgePhotoHost
import com.draravo.app.home.HomeState
import fr.brinelia.api.models.ScanZone

/**
 * The fridge tab: [FridgeHost] over the household's pantry, leftovers and summary, read through the
 * page cache and changed through the fridge calls of this package. Its photo button opens
 * [FridgePhotoHost] in its place; what the photos stored drops the cached fridge and reloads it.
 * Nothing shows until the session has found the household.
 */
@Composable
internal fun FridgePage(state: AppState, modifier: Modifier) {
    val householdId = when (val home = state.home.value) {
        is HomeState.NoWeek -> home.householdId
        is HomeState.WeekPlanned -> home.householdId
        else -> return
    }
    val say: (String) -> Unit = { showSnackbarMessage(state.messages, state.scope, it) }
    // The place the photos are read for, while the photo page is open.
    val photoZone = remember { mutableStateOf<ScanZone?>(null) }
    val zone = photoZone.value
    if (zone != null) {
        // In the tab's place, so the page's bottom button stays above the tab bar.
        Box(modifier) { FridgePhotoHost(
            zone = zone,
            calls = fridgePhotoCalls(state, householdId),
            onClose = { photoZone.value = null },
            onDone = { message ->
                photoZone.value = null
                forget(state.pageCache, state.cacheVersion, "fridge:", "recipes:fridge:")
                state.fridgeReload.value += 1
                say(message)
            },
            onSay = say,
        ) }
        return
    }
    FridgeHost(
        calls = remember(householdId) { fridgeCalls(state, householdId) },
        onSoon = say,
        modifier = modifier,
        onPhoto = { photoZone.value = it },
        reloadKey = state.fridgeReload.value,
    )
}

/** The fridge's calls for [householdId]: cached reads under `fridge:<household>:`, and each change. */
internal fun fridgeCalls(state: AppState, householdId: String): FridgeCalls {
    val cache = state.pageCache
    return FridgeCalls(
        pantry = { pantryFromCache(cache, householdId, state.freshToken, state.client, state.baseUrl) },
        leftovers = { leftoversFromCache(cache, householdId, state.freshToken, state.client, state.baseUrl) },
        summary = { summaryFromCache(cache, householdId, state.freshToken, state.client, state.baseUrl) },
        leave = { id, choice -> leaveFridgeAndDrop(state.freshToken, state.client, state.baseUrl, householdId, cache, id, choice) },
        update = FridgeUpdateItemCall(state.freshToken, state.client, state.baseUrl, householdId, cache)::invoke,
        move = FridgeMoveItemCall(state.freshToken, state.client, state.baseUrl, householdId, cache)::invoke,
        clear = FridgeClearCall(state.freshToken, state.client, state.baseUrl, householdId, cache)::invoke,
        search = FridgeSearchCall(state.client, state.baseUrl, state.freshToken)::invoke,
        add = FridgeAddCall(state.freshToken, state.client, state.baseUrl, householdId, cache, state.cacheVersion)::invoke,
        cachedPantry = { cache.peek("fridge:$householdId:pantry") },
        cachedLeftovers = { cache.peek("fridge:$householdId:leftovers") },
        cachedSummary = { cache.peek("fridge:$householdId:summary") },
    )
}

/** The photo page's calls for [householdId]: reading the photos, storing what was ticked, and the food search. */
private fun fridgePhotoCalls(state: AppState, householdId: String) = FridgePhotoCalls(
    scan = { zone, photos -> scanPhotosCall(state.freshToken, state.client, state.baseUrl, householdId, zone, photos) },
    confirm = { scanId, items -> confirmPhotosCall(state.freshToken, state.client, state.baseUrl, householdId, scanId, items) },
    search = { query -> searchIngredientsCall(state.freshToken, state.client, state.baseUrl, query) },
)

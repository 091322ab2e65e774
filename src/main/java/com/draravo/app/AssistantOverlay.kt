package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.draravo.app.assistant.AssistantCalls
import com.draravo.app.assistant.AssistantHost
import com.draravo.app.home.HomeState

/**
 * The assistant's chat over the tabs while [AppState.openAssistant] is set (Home's assistant button
 * sets it): it asks about the household Home loaded, and a proposed pantry change the user accepts is
 * applied, then the fridge's pages load again.
 */
@Composable
internal fun AssistantOverlay(state: AppState) {
    if (!state.openAssistant.value) return
    val householdId = when (val home = state.home.value) {
        is HomeState.NoWeek -> home.householdId
        is HomeState.WeekPlanned -> home.householdId
        else -> return
    }
    val calls = remember(householdId) {
        AssistantCalls(
            ask = { lines -> askAssistantCalls(lines, state.freshToken, state.client, state.baseUrl, householdId, state.strings) },
            apply = { change -> applyPantryChange(change, state.freshToken, state.client, state.baseUrl, householdId) },
        )
    }
    AssistantHost(
        calls = calls,
        onClose = { state.openAssistant.value = false },
        onOpenRecipe = { state.openRecipeId.value = it },
        onFridgeChanged = {
            forget(state.pageCache, state.cacheVersion, "fridge:", "groceries:", "recipes:fridge:")
            state.fridgeReload.value += 1
        },
    )
}

package com.draravo.app.fridge

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import fr.brinelia.api.models.FridgeSummaryRead
import fr.brinelia.api.models.LeftoverRead
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate
import fr.brinelia.api.models.PantryStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readTab(state: MutableState<FridgeTab>): FridgeTab = state.value

private fun readText(state: MutableState<String>): String = state.value

private fun readLoad(state: MutableState<FridgeLoad>): FridgeLoad = state.value

private fun readLeftovers(state: MutableState<List<LeftoverRead>>): List<LeftoverRead> = state.value

private fun readSummary(state: MutableState<FridgeSummaryRead?>): FridgeSummaryRead? = state.value

internal fun readCount(state: MutableState<Int>): Int = state.value

internal fun setCount(
    state: MutableState<Int>,
    count: Int,
) { state.value = count }

private fun readPantryItem(state: MutableState<PantryItemRead?>): PantryItemRead? = state.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag(
    state: MutableState<Boolean>,
    flag: Boolean,
) { state.value = flag }

private fun readCurrentTab(state: MutableState<FridgeTab?>): FridgeTab? = state.value

private fun onStorageChosen(
    onMessage: (String) -> Unit,
    onCleared: () -> Unit,
    selectorTab: MutableState<FridgeTab?>,
    state: MutableState<FridgeTab>,
    input: MutableState<String>,
    bump: MutableState<Int>,
    message: String,
    storage: PantryStorage,
) {
    // The selector tab is cleared first, whether or not a tab below matches the storage.
    setSelectedTab(selectorTab, null)
    // Switch to the tab that shows the chosen storage, if there is one.
    FridgeTab.entries
        .firstOrNull { it.storage == storage }
        ?.let { setTab(state, it) }
    setText(input, "")
    // The counter goes up on every choice, so the state always gets a new value even when the tab
    // and text did not change.
    setCount(bump, readCount(bump) + 1)
    onMessage(message)
    onCleared()
}

private fun onItemUpdate(
    scope: CoroutineScope,
    state: MutableState<PantryItemRead?>,
    calls: FridgeCalls,
    read: PantryItemRead,
    onMessage: (String) -> Unit,
    strings: Strings,
    load: MutableState<FridgeLoad>,
    it: PantryItemUpdate,
) {
    // The selection is cleared before the save starts. The coroutine gets the item itself, so it
    // does not read this state.
    setPantryItem(state, null)
    // The save runs in a coroutine, so this returns before it finishes.
    scope.launch { saveItemUpdate(calls, read, it, onMessage, strings, load) }
}

private fun onItemMoved(
    scope: CoroutineScope,
    state: MutableState<PantryItemRead?>,
    load: MutableState<FridgeLoad>,
    read: PantryItemRead,
    calls: FridgeCalls,
    onMessage: (String) -> Unit,
    strings: Strings,
    state2: MutableState<FridgeLoad>,
    storage: PantryStorage,
) {
    setPantryItem(state, null)
    // Drop the item from the shown list right away; the previous load goes along with the request.
    val current = readLoad(load)
    // Only a loaded list is trimmed. Any other load state stays as it is and is passed on
    // unchanged.
    val items = current as? FridgeLoad.Items
    if (items != null) setLoad(load, FridgeLoad.Items(withoutItem(items.items, read.id)))
    // current was read before the trim, so the request gets the list that still holds the item.
    scope.launch { moveItem(calls, read, storage, onMessage, strings, current, state2, load) }
}

private fun onItemLeave(
    scope: CoroutineScope,
    state: MutableState<PantryItemRead?>,
    load: MutableState<FridgeLoad>,
    read: PantryItemRead,
    calls: FridgeCalls,
    onMessage: (String) -> Unit,
    strings: Strings,
    choice: LeaveChoice,
) {
    setPantryItem(state, null)
    // Drop the item from the shown list right away; the previous load goes along with the request.
    val current = readLoad(load)
    // As with a move, only a loaded list is trimmed and the list still holding the item goes with
    // the request.
    val items = current as? FridgeLoad.Items
    if (items != null) setLoad(load, FridgeLoad.Items(withoutItem(items.items, read.id)))
    scope.launch { leaveItem(calls, read, choice, onMessage, strings, current, load) }
}

private fun onDismiss(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    calls: FridgeCalls,
    onMessage: (String) -> Unit,
    strings: Strings,
    state2: MutableState<FridgeLoad>,
) {
    // The flag is cleared at once, without waiting for the items to reload.
    setFlag(state, false)
    scope.launch { refreshItems(calls, onMessage, strings, state2) }
}

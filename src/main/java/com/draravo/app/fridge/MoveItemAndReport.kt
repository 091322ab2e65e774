package com.draravo.app.fridge

import androidx.compose.runtime.MutableState

import com.draravo.app.i18n.Strings

import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryStorage

/**
 * Move an item to another space and reload. A failure puts the old list back rather than
 * leave the item vanished.
 */
suspend fun moveItemAndReport(
    calls: FridgeCalls,
    item: PantryItemRead,
    storage: PantryStorage,
    onSoon: (String) -> Unit,
    t: Strings,
    before: FridgeLoad?,
    reloads: MutableState<Int>,
    load: MutableState<FridgeLoad?>,
) {
    // Anything but true is a failure: the list goes back to before and no reload is asked for.
    when (calls.move(item.id, storage)) {
        // Success reloads from the server.
        true -> { onSoon(movedMessage(displayName(item, t), storage, t)); reloads.value += 1 }
        else -> { load.value = before; onSoon(t.noServerAnswer) }
    }
}

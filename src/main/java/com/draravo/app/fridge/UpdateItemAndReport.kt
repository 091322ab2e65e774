package com.draravo.app.fridge

import androidx.compose.runtime.MutableState

import com.draravo.app.i18n.Strings

import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate

/**
 * Save an edit from the item sheet, and reload so the screen shows the correction. Without
 * an answer from the server, say so and leave the list as it is.
 */
suspend fun updateItemAndReport(
    calls: FridgeCalls,
    item: PantryItemRead,
    update: PantryItemUpdate,
    onSoon: (String) -> Unit,
    t: Strings,
    reloads: MutableState<Int>,
) {
    // Only a non-null answer counts as saved. A failure bumps nothing, so the shown list stays
    // unchanged.
    val saved = calls.update(item.id, update)
    if (saved != null) {
        onSoon(t.fridge.itemSaved)
        // Bumping this counter is what asks for the reload.
        reloads.value += 1
    } else {
        onSoon(t.noServerAnswer)
    }
}

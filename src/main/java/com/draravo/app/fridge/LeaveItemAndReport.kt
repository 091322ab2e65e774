package com.draravo.app.fridge

import androidx.compose.runtime.MutableState

import com.draravo.app.i18n.Strings

import fr.brinelia.api.models.PantryItemRead

/** Leave it the way the user chose, and say so. A failure puts the old list back. */
suspend fun leaveItemAndReport(
    calls: FridgeCalls,
    item: PantryItemRead,
    choice: LeaveChoice,
    onSoon: (String) -> Unit,
    t: Strings,
    before: FridgeLoad?,
    load: MutableState<FridgeLoad?>,
) {
    // Anything but true restores before. Success asks for no reload, so the list keeps what load
    // holds.
    when (calls.leave(item.id, choice)) {
        true -> onSoon(leftMessage(displayName(item, t), choice, t))
        else -> { load.value = before; onSoon(t.noServerAnswer) }
    }
}

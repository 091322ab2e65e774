package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.groceries.GroceryListSync
import com.draravo.app.groceries.needsStocking

/**
 * Envoie la liste au serveur, puis, si elle doit encore être rangée,
 * la retient pour demander confirmation.
 */
internal suspend fun leaveList(
    sync: GroceryListSync,
    alreadyHadToConfirm: MutableState<GroceryListSync?>,
) {
    sync.flushNow()
    // The check runs after the flush. The sync itself is kept, not a copy of its list.
    if (needsStocking(sync.list)) alreadyHadToConfirm.value = sync
}

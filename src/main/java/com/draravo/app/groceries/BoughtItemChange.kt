package com.draravo.app.groceries

/** A member undoes an item's bought mark. */
internal suspend fun boughtItemChange(
    sync: GroceryListSync,
    itemId: String,
    onSyncError: (String) -> Unit,
) {
    // Always passes false, since this path only clears the bought mark.
    sync.change(PendingChange.Bought(itemId, false), onSyncError)
}

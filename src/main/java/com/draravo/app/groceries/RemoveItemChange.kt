package com.draravo.app.groceries

/** A member removes an item from the list. */
internal suspend fun removeItemChange(
    sync: GroceryListSync,
    itemId: String,
    deleteRequested: Boolean,
    onSyncError: (String) -> Unit,
) {
    // Passes the removal and its delete flag to sync; errors go to onSyncError.
    sync.change(PendingChange.Removed(itemId, deleteRequested), onSyncError)
}

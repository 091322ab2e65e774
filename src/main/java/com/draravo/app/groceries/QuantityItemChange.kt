package com.draravo.app.groceries

/** A member edits an item's quantity. */
internal suspend fun quantityItemChange(
    sync: GroceryListSync,
    itemId: String,
    newTotal: Double,
    onSyncError: (String) -> Unit,
) {
    // Sends newTotal exactly as given, with no rounding or range check here.
    sync.change(PendingChange.Quantity(itemId, newTotal), onSyncError)
}

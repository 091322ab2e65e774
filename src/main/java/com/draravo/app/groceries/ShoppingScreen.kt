package com.draravo.app.groceries

import androidx.compose.runtime.MutableState

import fr.brinelia.api.models.FinishShoppingRead
import fr.brinelia.api.models.FreezeSuggestionRead

/** Flip a row's bought state, and share it through the sync. */
internal suspend fun setBought(
    sync: GroceryListSync,
    id: String,
    bought: Boolean,
    onError: (String) -> Unit,
) = sync.change(PendingChange.Bought(id, bought), onError)

/** Set a line's amount, shared like a bought flip. */
internal suspend fun setQuantity(
    sync: GroceryListSync,
    id: String,
    amount: Double,
    onError: (String) -> Unit,
) = sync.change(PendingChange.Quantity(id, amount), onError)

/** Finish shopping: show what was stocked on success, otherwise queue the finish and close. */
private suspend fun finishShopping(
    finishNow: suspend () -> FinishShoppingRead?,
    sync: GroceryListSync,
    onError: (String) -> Unit,
    onDone: (Boolean) -> Unit,
    finishing: MutableState<Boolean>,
    stocked: MutableState<FinishShoppingRead?>,
) {
    val stock = finishNow()
    // A null result means no stock list came back, so the finish is queued through the sync and
    // the screen closes.
    if (stock != null) {
        sync.serverDid(PendingChange.Finish)
        // onDone is not called on success, so the screen stays open to show the stocked items.
        finishing.value = false
        stocked.value = stock
    } else {
        sync.change(PendingChange.Finish, onError)
        onDone(true)
    }
}

/** Freeze a suggested pantry item, and mark it frozen in the sheet. */
private suspend fun freezeSuggestion(
    freeze: suspend (String) -> Boolean?,
    suggestion: FreezeSuggestionRead,
    onError: (String) -> Unit,
    errFreeze: String,
    frozen: MutableState<Set<String>>,
) {
    // Only true counts as frozen, so false and null both report errFreeze. Assigning a new set
    // lets the state notice the change, and freezing the same item again adds nothing.
    if (freeze(suggestion.pantryItemId) == true) frozen.value += suggestion.pantryItemId
    else onError(errFreeze)
}

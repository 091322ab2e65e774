/*
 * Saves the picker's chosen retailers, then starts the nearby store search only if saving
 * succeeded.
 */
package com.draravo.app.stores

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import com.draravo.app.ui.LocationAsker
import kotlinx.coroutines.CoroutineScope

internal suspend fun saveRetailersAndSearch(
    calls: StoresCalls, step: Step.Picker, onMessage: (String) -> Unit, t: Strings,
    asker: LocationAsker, stepState: MutableState<Step>, scope: CoroutineScope,
) {
    // A null result means the save failed, so a message is shown and the step is left unchanged.
    if (calls.saveRetailers(step.chosen) == null) onMessage(t.groceries.retailersNotSaved)
    else storesHostSearch(asker, stepState, scope, calls)
}

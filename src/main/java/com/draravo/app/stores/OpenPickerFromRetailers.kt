/*
 * Opens the retailer picker seeded with the chosen retailers, or an empty set when none are
 * returned.
 */
package com.draravo.app.stores

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun openPickerFromRetailers(
    scope: CoroutineScope, state: MutableState<Step>, calls: StoresCalls,
) = storesHostOpenPicker(scope, state, calls, false, calls.chosenRetailers() ?: emptySet())

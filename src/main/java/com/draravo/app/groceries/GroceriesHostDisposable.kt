package com.draravo.app.groceries

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/** Runs the current leave callback for [sync] when the effect is disposed. */
internal class GroceriesHostDisposable(
    private val sync: GroceryListSync,
    private val leaveDelegate: State<(GroceryListSync) -> Unit>,
) : DisposableEffectResult {
    /**
     * Reads the State at dispose time, so the latest leave callback runs, not the first one.
     */
    override fun dispose() = leaveDelegate.value.invoke(sync)
}

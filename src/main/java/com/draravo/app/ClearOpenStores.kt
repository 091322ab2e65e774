package com.draravo.app

import androidx.compose.runtime.MutableState

/** Close the store drill-down. */
private fun clearOpenStores(openStores: MutableState<String?>) {
    // Null means no store drill-down is open; any prior selection is dropped.
    openStores.value = null
}

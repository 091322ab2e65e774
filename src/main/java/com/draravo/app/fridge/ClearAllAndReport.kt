package com.draravo.app.fridge

import androidx.compose.runtime.MutableState

import com.draravo.app.i18n.Strings

/**
 * Clear the whole fridge and reload. A backend without the endpoint, or one that gives no
 * answer, is reported as the server not answering.
 */
suspend fun clearAllAndReport(
    calls: FridgeCalls,
    onSoon: (String) -> Unit,
    t: Strings,
    reloads: MutableState<Int>,
) {
    // A missing clear call and a null answer both end in serverNoAnswer.
    onSoon(calls.clear?.invoke()?.let { clearMessage(it, t) } ?: t.serverNoAnswer)
    // Reloads on failure too.
    reloads.value += 1
}

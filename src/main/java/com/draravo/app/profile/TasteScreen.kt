package com.draravo.app.profile

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings

/**
 * Success bumps the counter; failure leaves it and shows the no-answer text.
 */
private suspend fun saveTaste(calls: TasteCalls, change: TasteChange, onSay: (String) -> Unit, s: Strings, reloads: MutableState<Int>) {
    if (calls.save(change)) reloads.value++ else onSay(s.noServerAnswer)
}

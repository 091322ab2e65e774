/*
 * Updates an Edit sheet's member with the new name and counts flag, then reports through
 * householdHostAfter.
 */
package com.draravo.app.profile

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings

internal suspend fun updateProfileAndFinish(
    calls: HouseholdCalls,
    form: Sheet,
    name: String,
    counts: Boolean,
    t: Strings,
    onSay: (String) -> Unit,
    reloads: MutableState<Int>,
) {
    // Any Sheet other than Edit makes this cast throw.
    val member = (form as Sheet.Edit).card
    val result = calls.update(member.id, name, counts)
    householdHostAfter(onSay, t, reloads, result, t.profile.saved(name))
}

/*
 * Removes the member held by a Remove sheet and passes the result to householdHostAfter.
 */
package com.draravo.app.profile

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings

internal suspend fun removeProfileAndFinish(
    calls: HouseholdCalls,
    form: Sheet,
    t: Strings,
    onSay: (String) -> Unit,
    reloads: MutableState<Int>,
) {
    // Callers must pass Sheet.Remove, because any other Sheet makes this cast throw.
    val member = (form as Sheet.Remove).card
    val result = calls.remove(member.id)
    householdHostAfter(onSay, t, reloads, result, t.profile.leftHousehold(member.name))
}

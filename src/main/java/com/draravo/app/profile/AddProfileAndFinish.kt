/*
 * Adds a profile through calls.addProfile and passes the outcome to householdHostAfter with a
 * joined-household message for the name.
 */
package com.draravo.app.profile

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import fr.brinelia.api.models.MemberRole

internal suspend fun addProfileAndFinish(
    calls: HouseholdCalls,
    name: String,
    role: MemberRole,
    counts: Boolean,
    t: Strings,
    onSay: (String) -> Unit,
    reloads: MutableState<Int>,
) {
    val created = calls.addProfile(name, role, counts)
    // Any non-null created profile becomes true, while a null result is passed on as null.
    householdHostAfter(onSay, t, reloads, if (created != null) true else null, t.profile.joinedHousehold(name))
}

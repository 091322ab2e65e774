/*
 * Requests an invitation; on null it clears the sheet and reports no server answer, otherwise it
 * opens an Invited sheet.
 */
package com.draravo.app.profile

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal suspend fun createInviteAndShow(
    calls: HouseholdCalls,
    onSay: (String) -> Unit,
    t: Strings,
    sheet: MutableState<Sheet?>,
) {
    val invitation = calls.invite()
    sheet.value =
        if (invitation == null) {
            onSay(t.serverNoAnswer)
            null
        } else {
            Sheet.Invited(inviteMessage(
                invitation.code,
                invitation.expiresAt.toLocalDateTime(TimeZone.currentSystemDefault()).date,
                t,
            ))
        }
}

package com.draravo.app.profile

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import fr.brinelia.api.models.MemberRole
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Passes the server's message to sheetError (or the no-answer text) and bumps dataVersion on success. */
private inline fun reportResult(
    sheetError: (String?) -> Unit,
    strings: Strings,
    dataVersion: MutableState<Int>,
    ok: Boolean?,
    error: String?,
) {
    // Anything but ok == true, including false, shows the no-answer text. On success the server's
    // error is passed on, so a null clears the message.
    sheetError(if (ok == true) error else strings.noServerAnswer)
    if (ok == true) dataVersion.value = dataVersion.value + 1
}

private fun onEditCardSelected(
    editCard: (Any?) -> Unit,
    sheet: Sheet,
    sheetState: MutableState<Sheet?>,
): Unit {
    sheetState.value = null
    // Precondition: sheet must be Sheet.Edit, or the cast throws ClassCastException.
    editCard((sheet as Sheet.Edit).card)
}

private fun onRenameConfirmed(
    scope: CoroutineScope,
    sheetState: MutableState<Sheet?>,
    calls: HouseholdCalls,
    sheet: Sheet,
    strings: Strings,
    sheetError: (String?) -> Unit,
    dataVersion: MutableState<Int>,
    name: String,
    checked: Boolean,
): Unit {
    // The sheet closes right away, before the call runs. The result shows only through sheetError
    // and dataVersion.
    sheetState.value = null
    scope.launch {
        renameTask(calls, sheet, name, checked, strings, sheetError, dataVersion)
    }
}

private fun onConfirmAction(
    scope: CoroutineScope,
    sheetState: MutableState<Sheet?>,
    calls: HouseholdCalls,
    sheet: Sheet,
    strings: Strings,
    sheetError: (String?) -> Unit,
    dataVersion: MutableState<Int>,
): Unit {
    sheetState.value = null
    scope.launch {
        confirmTask(calls, sheet, strings, sheetError, dataVersion)
    }
}

private fun onInviteConfirmed(
    scope: CoroutineScope,
    sheetState: MutableState<Sheet?>,
    calls: HouseholdCalls,
    strings: Strings,
    sheetError: (String?) -> Unit,
    dataVersion: MutableState<Int>,
    name: String,
    role: MemberRole,
    checked: Boolean,
): Unit {
    sheetState.value = null
    scope.launch {
        inviteTask(calls, name, role, checked, strings, sheetError, dataVersion)
    }
}

private fun onLeaveHousehold(
    scope: CoroutineScope,
    calls: HouseholdCalls,
    sheetError: (String?) -> Unit,
    strings: Strings,
    dataVersion: MutableState<Int>,
): Unit {
    // Unlike the other handlers, this one leaves sheetState as it is.
    scope.launch {
        leaveTask(calls, sheetError, strings, dataVersion)
    }
}

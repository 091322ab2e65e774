/*
 * Handlers and labels for the household host screen. Each confirm handler first clears sheetState,
 * so the sheet closes at once, then launches the backend work in the given scope with calls,
 * strings, sheetError and dataVersion. householdHostAfter reports the outcome through sheetError
 * and bumps dataVersion on success, so anything keyed on that counter sees a new value.
 */
package com.draravo.app.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberRole
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Top-level values, so each use passes the same lambda, which reads texts when it is composed.
 */
internal val notedText: @Composable RowScope.() -> Unit = { Text(texts.profile.noted) }

internal val cancelButtonText: @Composable RowScope.() -> Unit = { Text(texts.cancel) }

internal val inviteCodeText: @Composable () -> Unit = { Text(texts.profile.inviteCode) }

/** Says [message] (or the no-answer text) after a member change, and bumps dataVersion on success. */
internal inline fun householdHostAfter(
    sheetError: (String) -> Unit,
    strings: Strings,
    dataVersion: MutableState<Int>,
    ok: Boolean?,
    message: String,
) {
    // Anything but ok == true, including false, shows the no-answer text.
    sheetError(if (ok == true) message else strings.noServerAnswer)
    // Only a true result increments the counter, for example from 3 to 4; false and null leave it
    // unchanged.
    if (ok == true) dataVersion.value = dataVersion.value + 1
}

internal fun onEditCardSelected(
    editCard: (MemberCard) -> Unit,
    sheet: Sheet,
    sheetState: MutableState<Sheet?>,
): Unit {
    // Precondition: sheet must be a Sheet.Edit, or the cast on the next line throws after the
    // sheet has already been cleared.
    sheetState.value = null
    editCard((sheet as Sheet.Edit).card)
}

internal fun onRenameConfirmed(
    scope: CoroutineScope,
    sheetState: MutableState<Sheet?>,
    calls: HouseholdCalls,
    sheet: Sheet,
    strings: Strings,
    sheetError: (String) -> Unit,
    dataVersion: MutableState<Int>,
    name: String,
    checked: Boolean,
): Unit {
    // Cleared before the launch, so the sheet closes without waiting for the update; its result
    // arrives later through sheetError.
    sheetState.value = null
    scope.launch {
        updateProfileAndFinish(calls, sheet, name, checked, strings, sheetError, dataVersion)
    }
}

internal fun onConfirmAction(
    scope: CoroutineScope,
    sheetState: MutableState<Sheet?>,
    calls: HouseholdCalls,
    sheet: Sheet,
    strings: Strings,
    sheetError: (String) -> Unit,
    dataVersion: MutableState<Int>,
): Unit {
    sheetState.value = null
    scope.launch {
        removeProfileAndFinish(calls, sheet, strings, sheetError, dataVersion)
    }
}

internal fun onAddConfirmed(
    scope: CoroutineScope,
    sheetState: MutableState<Sheet?>,
    calls: HouseholdCalls,
    strings: Strings,
    sheetError: (String) -> Unit,
    dataVersion: MutableState<Int>,
    name: String,
    role: MemberRole,
    checked: Boolean,
): Unit {
    // The sheet closes before the new profile is sent, so a failure can only show through
    // sheetError.
    sheetState.value = null
    scope.launch {
        addProfileAndFinish(calls, name, role, checked, strings, sheetError, dataVersion)
    }
}

internal fun onInviteAdult(
    scope: CoroutineScope,
    calls: HouseholdCalls,
    sheetError: (String) -> Unit,
    strings: Strings,
    sheetState: MutableState<Sheet?>,
): Unit {
    // Unlike the other handlers, this one leaves sheetState as it is: the invite sets it.
    scope.launch {
        createInviteAndShow(calls, sheetError, strings, sheetState)
    }
}

package com.draravo.app.profile

import androidx.compose.runtime.MutableState

/**
 * The delete run: once [onDelete] answers, [deleting] is cleared; a deleted account hands
 * over to [onDeleted], anything else sets [failed].
 */
suspend fun deleteAccountPageRun(
    onDelete: suspend () -> AccountDeletion,
    onDeleted: () -> Unit,
    deleting: MutableState<Boolean>,
    failed: MutableState<Boolean>,
) {
    val deletion = onDelete()
    // Cleared before branching, so both outcomes, including the hand-over, see it false.
    deleting.value = false
    if (deletion == AccountDeletion.DELETED) {
        onDeleted()
    } else {
        // Any other result counts as a failure.
        failed.value = true
    }
}

/*
 * Provides small pieces for a week screen: a boolean MutableState flag read and written through
 * helpers, two text buttons that set that flag back to false, and a launcher for animated pager
 * scrolling. The clear button sets the flag to false first and then runs the caller's action.
 */
package com.draravo.app.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.draravo.app.theme.MadeleinePalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
private fun ResetButton(
    state: MutableState<Boolean>,
) {
    // Keying remember on state keeps the same lambda across recompositions until a different state
    // object is passed, so TextButton receives a stable onClick.
    val resetAction = remember(state) { { writeFlag(state, false) } }

    TextButton(onClick = resetAction) { Text(texts.cancel) }
}

@Composable
private fun ClearButton(
    state: MutableState<Boolean>,
    onClick: () -> Unit,
    p: MadeleinePalette,
) {
    // Keyed on onClick and state, so the lambda always writes the current state.
    val clickAction =
        remember(onClick, state) {
            {
                // The flag is set to false before onClick runs, so the callback already sees it as
                // false.
                writeFlag(state, false)
                onClick()
            }
        }

    TextButton(onClick = clickAction) {
        Text(texts.home.clearAction, color = p.alert)
    }
}

private fun launchGoTo(scope: CoroutineScope, pager: PagerState, target: Int) {
    // animateScrollToPage suspends, so it runs in a coroutine on the given scope, and launchGoTo
    // returns without waiting for the scroll.
    scope.launch { pager.animateScrollToPage(target) }
}

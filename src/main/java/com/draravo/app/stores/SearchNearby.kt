/*
 * Looks up stores near the position; a null reply becomes Step.Failed, otherwise Results with an
 * initial selection and the position's precision flag.
 */
package com.draravo.app.stores

import androidx.compose.runtime.MutableState
import com.draravo.app.ui.PhonePosition

internal suspend fun searchNearby(
    calls: StoresCalls, position: PhonePosition, stepState: MutableState<Step>,
) {
    val read = calls.nearby(position)
    stepState.value = if (read == null) Step.Failed
        else Step.Results(read, initialSelection(read), position.precise)
}

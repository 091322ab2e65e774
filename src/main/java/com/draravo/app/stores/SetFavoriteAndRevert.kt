/*
 * Saves the wanted favourite store and, if that fails, puts back the found stores from before the
 * change.
 */
package com.draravo.app.stores

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import fr.brinelia.api.models.NearbyStoresRead

internal suspend fun setFavoriteAndRevert(
    calls: StoresCalls, wanted: String, onMessage: (String) -> Unit, t: Strings,
    stepState: MutableState<Step>, before: NearbyStoresRead,
) {
    if (calls.setFavorite(wanted) == null) {
        (stepState.value as? Step.Results)?.let { stepState.value = it.copy(found = before) }
        onMessage(t.groceries.favouriteNotSaved)
    }
}

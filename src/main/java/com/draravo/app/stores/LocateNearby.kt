package com.draravo.app.stores

import androidx.compose.runtime.MutableState

import com.draravo.app.ui.PhonePosition

import fr.brinelia.api.models.NearbyStoresRead

/** Asks for the stores near the given position and records the outcome. */
internal suspend fun locateNearby(
    nearby: suspend (PhonePosition) -> NearbyStoresRead?,
    position: PhonePosition,
    found: MutableState<NearbyStoresRead?>,
    state: MutableState<RouteState>,
) {
    val result = nearby(position)
    // Set before the state, so anything reacting to READY already sees the stores; a null result
    // also clears earlier ones.
    found.value = result
    state.value = if (result != null) RouteState.READY else RouteState.FAILED
}

package com.draravo.app

import com.draravo.app.stores.findNearbyStores
import com.draravo.app.ui.PhonePosition

import fr.brinelia.api.models.NearbyStoresRead

import io.ktor.client.HttpClient

/** Magasins proches du foyer, depuis l'emplacement du téléphone.
 * Sans foyer ou sans jeton frais, renvoie null. */
class NearbyStoresLoader(
    private val householdId: String?,
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
) {
    suspend operator fun invoke(position: PhonePosition): NearbyStoresRead? {
        // The household is checked first, so with no household freshToken is never called.
        val hh = householdId ?: return null
        val token = freshToken() ?: return null
        // Latitude goes before longitude, and the result is returned as is, null included.
        return findNearbyStores(
            client,
            baseUrl,
            token,
            hh,
            position.latitude,
            position.longitude,
        )
    }
}

package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.fridge.movePantryItem

import fr.brinelia.api.models.PantryStorage

import io.ktor.client.HttpClient

/**
 * Déplace un produit vers un autre stockage. En cas de succès, les pages du
 * frigo et des recettes du frigo sont retirées du [PageCache]. Null sans
 * jeton de session.
 */
internal class FridgeMoveItemCall(
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
    private val householdId: String,
    private val pageCache: PageCache,
) {
    suspend operator fun invoke(id: String, storage: PantryStorage): Boolean? {
        // Returns null without a session token. Otherwise it returns whatever movePantryItem
        // reports.
        val token = freshToken() ?: return null
        val moved =
            movePantryItem(
                client = client,
                baseUrl = baseUrl,
                accessToken = token,
                householdId = householdId,
                itemId = id,
                storage = storage,
            )
        // Comparing with true keeps the cache intact when movePantryItem returns either false or
        // null.
        if (moved == true) {
            pageCache.drop("fridge:")
            pageCache.drop("recipes:fridge:")
        }
        return moved
    }
}

package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.fridge.updatePantryItem

import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate

import io.ktor.client.HttpClient

/**
 * "Modifier le produit" : envoie l'édition du produit. Si le produit modifié
 * est renvoyé, les pages du frigo et des recettes du frigo sont retirées du
 * [PageCache]. Null sans jeton de session ou si l'appel n'aboutit pas.
 */
internal class FridgeUpdateItemCall(
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
    private val householdId: String,
    private val pageCache: PageCache,
) {
    suspend operator fun invoke(id: String, update: PantryItemUpdate): PantryItemRead? {
        val token = freshToken() ?: return null
        val read =
            updatePantryItem(
                client = client,
                baseUrl = baseUrl,
                accessToken = token,
                householdId = householdId,
                itemId = id,
                update = update,
            )
        // Only a returned item counts as success. A null read leaves the cached fridge pages
        // untouched, so a failed edit never forces a reload.
        if (read != null) {
            // Both the fridge pages and the fridge-based recipe pages depend on the item, so both
            // are dropped together.
            pageCache.drop("fridge:")
            pageCache.drop("recipes:fridge:")
        }
        return read
    }
}

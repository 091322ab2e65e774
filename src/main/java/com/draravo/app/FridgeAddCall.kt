package com.draravo.app

import androidx.compose.runtime.MutableIntState

import com.draravo.app.cache.PageCache
import com.draravo.app.fridge.AddFoodResult
import com.draravo.app.fridge.addToFridge

import fr.brinelia.api.models.PantryItemCreate

import io.ktor.client.HttpClient

/**
 * "Ajouter au frigo" : envoie la création du produit. Sans jeton de session ou
 * sans réponse, le résultat est un échec sans détail.
 *
 * Un ajout réussi oublie les pages du frigo, des courses, des statistiques et
 * des recettes du frigo dans le [PageCache] et fait avancer la version du cache.
 */
internal class FridgeAddCall(
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
    private val householdId: String,
    private val pageCache: PageCache,
    private val cacheVersion: MutableIntState,
) {
    suspend operator fun invoke(create: PantryItemCreate): AddFoodResult {
        val token = freshToken()
        val result =
            if (token != null) {
                addToFridge(
                    client = client,
                    baseUrl = baseUrl,
                    accessToken = token,
                    householdId = householdId,
                    item = create,
                ) ?: AddFoodResult.Failed(null)
            } else {
                AddFoodResult.Failed(null)
            }
        // Only Added triggers the forget. Any Failed result leaves both the cache and cacheVersion
        // as they are.
        if (result is AddFoodResult.Added) {
            // This is wider than an edit or move: groceries and stats pages are forgotten too, and
            // cacheVersion is advanced.
            forget(pageCache, cacheVersion, "fridge:", "groceries:", "stats:", "recipes:fridge:")
        }
        return result
    }
}

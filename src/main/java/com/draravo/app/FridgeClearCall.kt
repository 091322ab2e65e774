package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.fridge.clearFridge

import fr.brinelia.api.models.PantryClearRead

import io.ktor.client.HttpClient

/**
 * Vide le frigo. Les pages du frigo et des recettes du frigo sont retirées du
 * [PageCache] dans tous les cas, même sans jeton de session (résultat null).
 */
internal class FridgeClearCall(
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
    private val householdId: String,
    private val pageCache: PageCache,
) {
    suspend operator fun invoke(): PantryClearRead? {
        val token = freshToken()
        val read =
            if (token != null) {
                clearFridge(
                    client = client,
                    baseUrl = baseUrl,
                    accessToken = token,
                    householdId = householdId,
                )
            } else {
                null
            }
        // This runs whatever the outcome, even with no token or a null result, so fridge pages are
        // always reloaded after a clear attempt.
        pageCache.drop("fridge:")
        pageCache.drop("recipes:fridge:")
        return read
    }
}

/*
 * Saves a kitchen change for household h and then invalidates the kitchen and household cache
 * entries through forget.
 */
package com.draravo.app

import androidx.compose.runtime.MutableIntState
import com.draravo.app.cache.PageCache
import com.draravo.app.profile.KitchenChange
import com.draravo.app.profile.saveKitchen
import io.ktor.client.HttpClient

// The kitchen and household cache entries are dropped even when no token was available.
internal suspend fun saveKitchenChange(change: KitchenChange, freshToken: suspend () -> String?, client: HttpClient, baseUrl: String, h: String, pageCache: PageCache, cacheVersion: MutableIntState): Boolean? {
    val authToken: String? = freshToken()
    // Null means the save was never attempted, while false means it was attempted and failed.
    val saved: Boolean? = if (authToken == null) null else saveKitchen(client, baseUrl, authToken, h, change)
    // This runs whatever saved holds.
    forget(pageCache, cacheVersion, "profile:kitchen:", "profile:household:")
    return saved
}

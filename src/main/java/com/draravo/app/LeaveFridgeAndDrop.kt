package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.fridge.LeaveChoice
import com.draravo.app.fridge.leaveFridge

import io.ktor.client.HttpClient

/**
 * "Leave the fridge": on a confirmed leave, drop the cached fridge pages
 * (prefix `fridge:`) and the cached fridge recipes (prefix `recipes:fridge:`).
 *
 * The drop runs ONLY when the leave returns true; any other outcome (including
 * no token) keeps the cached content.
 */
internal suspend fun leaveFridgeAndDrop(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
    pageCache: PageCache,
    itemId: String,
    choice: LeaveChoice,
): Boolean? {
    val token = freshToken()
    val result = if (token == null) null else leaveFridge(client, baseUrl, token, householdId, itemId, choice)
    if (result == true) {
        // The prefix carries no household id, so cached entries of every household are dropped.
        pageCache.drop("fridge:")
        // `recipes:fridge:` keys don't start with `fridge:`, so they need their own drop.
        pageCache.drop("recipes:fridge:")
    }
    return result
}

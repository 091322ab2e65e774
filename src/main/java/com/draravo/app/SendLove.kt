package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.draravo.app.cache.PageCache
import com.draravo.app.home.WeekHome
import com.draravo.app.home.withLoved
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.recipes.setRecipeLoved

import io.ktor.client.HttpClient

/**
 * Optimistically applies the love to the live week board, then sends it. When the call reports
 * success the recipe and week caches are dropped; otherwise (no token, no member id, or a
 * non-true result) the optimistic flip is reverted.
 *
 * The member id is memoized in [myMemberId] so a later press skips loading the household.
 */
internal suspend fun sendLove(
    freshToken: suspend () -> String?,
    weekHome: MutableState<WeekHome?>,
    client: HttpClient,
    baseUrl: String,
    myMemberId: MutableState<String?>,
    pageCache: PageCache,
    cacheVersion: MutableIntState,
    recipeId: String,
    wasLoved: Boolean,
): Boolean? {
    // Optimistic flip: show the love on the live board now.
    weekHome.value = weekHome.value?.let { it.copy(board = withLoved(it.board, recipeId, wasLoved)) }
    // A missing token or member id ends this block with null, so nothing is sent and the flip is
    // reverted below.
    val loved = run {
        val token = freshToken() ?: return@run null
        // Memoized member id; resolved from the household once, then reused.
        val memberId = myMemberId.value
            ?: loadMyHousehold(client, baseUrl, token)?.memberId.also { myMemberId.value = it }
            ?: return@run null
        setRecipeLoved(client, baseUrl, token, memberId, recipeId, wasLoved)
    }
    // Only an explicit true counts as success. False and null both undo the optimistic flip.
    if (loved == true) {
        // Drop the cached recipe and week pages so they refetch with the love.
        pageCache.drop("recipes:foryou:"); pageCache.drop("recipes:search:"); forget(pageCache, cacheVersion, "week:")
    } else {
        // Revert the optimistic flip.
        weekHome.value = weekHome.value?.let { it.copy(board = withLoved(it.board, recipeId, !wasLoved)) }
    }
    // The caller gets the raw result. Null also covers the early exits, where no love was sent.
    return loved
}

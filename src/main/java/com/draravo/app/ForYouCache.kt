package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import fr.brinelia.api.models.RecipeSummaryRead
import io.ktor.client.HttpClient

/**
 * « Pour vous », passé par la [PageCache] sous [Page.FOR_YOU].
 */
internal class ForYouCache(
    private val pageCache: PageCache,
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
) {
    /** `null` : absent. */
    suspend operator fun invoke(h: String, limit: Int): List<RecipeSummaryRead>? {
        // Both h and limit are in the key, so another limit for the same h gets its own entry.
        val key = "recipes:foryou:$h:$limit"
        val loader = LoadForYouCall(freshToken, client, baseUrl, h, limit)
        // A null fetch (no token yet, or a failure) stores nothing: the caller gets what was cached, or null.
        return pageCache.get<List<RecipeSummaryRead>>(
            key = key,
            page = Page.FOR_YOU,
            fetch = loader::invoke,
        )
    }
}

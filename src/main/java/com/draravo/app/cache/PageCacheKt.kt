@file:JvmName("PageCacheKt")

package com.draravo.app.cache

import com.draravo.app.recipes.RecipeQuery
import kotlin.time.Duration
import kotlin.time.Instant

fun freshness(fetchedAt: Instant?, now: Instant, ttl: Duration): Freshness {
    if (fetchedAt == null) return Freshness.MISSING
    val age = now - fetchedAt
    // Fresh only for an age in [0, ttl); with a 60 s TTL, an age of 60 s is stale, as is a
    // negative age.
    return if (age in Duration.ZERO..<ttl) Freshness.FRESH else Freshness.STALE
}

/** The page a query's value is cached under, or null when it is not one of the cached pages. */
internal fun recipeQueryPage(query: RecipeQuery): Page? = when {
    // A craving page is the craving alone, at any limit.
    query.craving != null ->
        Page.CRAVING.takeIf { query.copy(craving = null, limit = RecipeQuery().limit) == RecipeQuery() }
    // Apart from the household, the season and the limit, the query must be the default one.
    query.copy(inSeason = false, householdId = null, limit = RecipeQuery().limit) != RecipeQuery() -> null
    // Household without season is MY_RECIPES, and season without household is SEASON; both
    // together are not cached.
    query.householdId != null && !query.inSeason -> Page.MY_RECIPES
    query.inSeason && query.householdId == null -> Page.SEASON
    else -> null
}

/** [Page.ttl] in seconds, infinite when the TTL is. */
fun pageTtlSeconds(page: Page): Double {
    if (page.ttl.isInfinite()) return Double.POSITIVE_INFINITY
    // Only whole milliseconds count, so a 90 s TTL gives 90.0.
    return page.ttl.inWholeMilliseconds / 1000.0
}

/** Every cached page. */
fun cachePages(): List<Page> = Page.entries

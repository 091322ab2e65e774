/*
 * Exercises PageCache with a clock the test moves by hand. The cache's scope is the runBlocking
 * scope, so a background refetch runs only when the test yields. The first test takes one key from
 * missing to fresh to stale. The second checks that forget drops keys by prefix, bumps a version
 * counter and discards the result of a fetch that was already running.
 */
package com.draravo.app.cache

import androidx.compose.runtime.mutableIntStateOf
import com.draravo.app.forget
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The page cache the screens read through: when a page is fetched again, and when it is forgotten. */
class PageCacheTest {
    /**
     * Tests advance this with += so the TTL boundary is hit exactly.
     */
    private var now = Instant.parse("2025-03-10T12:00:00Z")

    @Test
    fun aMissingPageIsAwaitedAFreshOneServedAndAStaleOneServedThenFetchedAgain() = runBlocking {
        var refreshed = 0
        // The fetch returns the running fetch count, so each value read tells which fetch made it.
        // onRefreshed counts background refreshes as they finish.
        val cache = PageCache(scope = this, now = { now }, onRefreshed = { refreshed++ })
        var fetches = 0
        val read = suspend { cache.get("stats:day:m1", Page.STATS) { ++fetches } }

        assertEquals(1, read())
        // At 59 s the page is still fresh and no fetch happens. At 60 s it is served stale, so for
        // STATS staleness starts at 60 s.
        now += 59.seconds
        assertEquals(1, read())
        assertEquals(1, fetches)

        now += 1.seconds
        // Past the TTL: the old value at once, the new one fetched meanwhile.
        assertEquals(1, read())
        // The yield lets the refetch launched in the test's scope run: it stores 2 and calls
        // onRefreshed once.
        yield()
        assertEquals(2, fetches)
        assertEquals(2, cache.peek<Int>("stats:day:m1"))
        assertEquals(1, refreshed)
        assertEquals(2, read())
    }

    @Test
    fun forgettingDropsThePrefixesAndAFetchStartedBeforeButLeavesTheRest() = runBlocking {
        val cache = PageCache(scope = this, now = { now })
        val version = mutableIntStateOf(0)
        cache.get("stats:day:m1", Page.STATS) { "day" }
        cache.get("fridge:pantry:h1", Page.FRIDGE) { "pantry" }
        cache.get("profile:account", Page.PROFILE) { "account" }
        // At 61 s stats:day:m1 is stale, so the next get returns "day" at once and starts a
        // refetch that waits on gate.
        now += 61.seconds
        val gate = CompletableDeferred<String>()
        assertEquals("day", cache.get("stats:day:m1", Page.STATS) { gate.await() })
        // This yield starts that refetch, which then suspends on gate.await.
        yield()

        // Drops both keys with a matching prefix and raises version from 0 to 1. The null peek
        // after gate completes shows that "late" was never stored.
        forget(cache, version, "stats:", "fridge:")
        gate.complete("late")
        yield()
        assertEquals(1, version.intValue)
        assertNull(cache.peek<String>("stats:day:m1"))
        assertNull(cache.peek<String>("fridge:pantry:h1"))
        assertEquals("account", cache.peek<String>("profile:account"))
    }
}

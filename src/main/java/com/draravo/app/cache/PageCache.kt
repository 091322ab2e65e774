package com.draravo.app.cache

import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Remembers page-shaped reads so the screens do not have to ask for them again.
 *
 * [get] hands back what it has at once, however old, and fetches in the background when the
 * page's TTL has passed. A failed fetch keeps what was there, and gives null when nothing was.
 *
 * The clock and the scope are handed in rather than reached for.
 *
 * [onRefreshed] reports only new data replacing different, older data. A first fetch is not one.
 */
class PageCache(
    private val scope: CoroutineScope,
    private val now: () -> Instant,
    private val capacity: Int = 200,
    private val onRefreshed: () -> Unit = {},
) {
    // Bumped by drop and clear, so a fetch started before them is not stored.
    private var epoch = 0L
    private val entries = LinkedHashMap<String, Entry>()
    private val inFlight = LinkedHashMap<String, Deferred<Any?>>()

    // Every value below was typed by its caller, and only that caller knows what it is.
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> get(key: String, page: Page, keep: (T) -> Boolean = { true }, fetch: suspend () -> T?): T? {
        // Removing and reinserting moves the key to the newest end, so eviction in store drops the
        // least recently read key first.
        val entry = entries.remove(key)?.also { entries[key] = it }
        @Suppress("UNCHECKED_CAST")
        return when (freshness(entry?.fetchedAt, now(), page.ttl)) {
            Freshness.FRESH -> entry!!.value as T
            Freshness.STALE -> {
                // Not awaited: the caller gets the old value at once while the new one is fetched.
                fetchOnce(key, fetch, { keep(it as T) })
                entry!!.value as T
            }
            Freshness.MISSING -> fetchOnce(key, fetch, { keep(it as T) }).await() as T?
        }
    }

    /** What is already in hand, and only that. */
    @Suppress("UNCHECKED_CAST")
    fun <T> peek(key: String): T? = entries[key]?.value as T?

    /** Forgets every entry and pending fetch whose key starts with [prefix]. */
    fun drop(prefix: String) {
        epoch++
        entries.keys.removeAll { it.startsWith(prefix) }
        inFlight.keys.removeAll { it.startsWith(prefix) }
    }

    /** Forgets every entry and pending fetch. */
    fun clear() {
        epoch++
        entries.clear()
        inFlight.clear()
    }

    private fun fetchOnce(key: String, fetch: suspend () -> Any?, keep: (Any) -> Boolean): Deferred<Any?> {
        // Concurrent gets for one key share the fetch already pending rather than starting
        // another.
        inFlight[key]?.let { return it }
        val startEpoch = epoch
        // Read before the fetch starts, so onRefreshed compares against the value being replaced.
        val old = entries[key]?.value
        val job = scope.async {
            // A fetch that throws or returns null stores nothing and leaves the old entry in
            // place.
            runCatching { fetch() }.getOrNull()?.also { fresh ->
                if (epoch == startEpoch && keep(fresh)) {
                    store(key, fresh)
                    // A first value is not a refresh.
                    if (old != null && old != fresh) onRefreshed()
                }
            }
        }
        inFlight[key] = job
        // Clears only its own slot, since after drop or clear a newer fetch may hold the key.
        job.invokeOnCompletion { if (inFlight[key] === job) inFlight.remove(key) }
        return job
    }

    private fun store(key: String, value: Any) {
        // A plain put on an existing key keeps its old position, so it is removed first.
        entries[key]?.let { entries.remove(key) }
        entries[key] = Entry(value, now())
        // Evicts from the oldest end; with a capacity of zero or less, nothing stays stored.
        while (entries.size > capacity) entries.remove(entries.keys.first())
    }
}

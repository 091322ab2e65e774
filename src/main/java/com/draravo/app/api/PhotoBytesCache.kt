package com.draravo.app.api

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps photo bytes in memory, keyed by path. Bounded by total size (LRU),
 * and it deduplicates in-flight loads of the same path.
 */
class PhotoBytesCache(private val maxBytes: Int = PHOTO_CACHE_BYTES) {
    private val lock = Mutex()
    private val entries = LinkedHashMap<String, ByteArray>() // access order: first = coldest
    private val loading = HashMap<String, CompletableDeferred<Any>>()
    private var total = 0

    suspend fun getOrLoad(path: String, load: suspend () -> ByteArray?): ByteArray? {
        while (true) {
            val wait: CompletableDeferred<Any>?
            val claim: CompletableDeferred<Any>
            lock.withLock {
                entries.remove(path)?.let {
                    entries[path] = it // re-insert: most recently used
                    return it
                }
                wait = loading[path]
                if (wait == null) {
                    claim = CompletableDeferred()
                    loading[path] = claim
                } else {
                    claim = wait!!
                }
            }

            // Wait for the in-flight load outside the mutex. A loader that failed
            // or was cancelled abandons its claim; re-contend for a live one rather
            // than rethrowing.
            val awaited = wait?.await()
            if (awaited != null) {
                if (awaited === ABANDONED) continue
                return awaited as ByteArray
            }

            // Stays ABANDONED if load() throws, is cancelled or finds nothing, so waiters retry rather than fail.
            var outcome: Any = ABANDONED
            try {
                outcome = load() ?: return null
                return outcome
            } finally {
                // Runs even when cancelled; otherwise the claim stays in loading and waiters await
                // forever.
                withContext(NonCancellable) {
                    lock.withLock {
                        // Oversized results are returned but not cached, since they could never
                        // fit.
                        if (outcome is ByteArray && outcome.size <= maxBytes) put(path, outcome)
                        loading.remove(path)
                    }
                }
                // Completed after leaving loading, so a retrying waiter can claim the path anew.
                claim.complete(outcome)
            }
        }
    }

    suspend fun clear() = lock.withLock { entries.clear(); total = 0 }

    suspend fun sizeInBytes(): Int = lock.withLock { total }

    private fun put(path: String, bytes: ByteArray) {
        entries.remove(path)?.let { total -= it.size }
        entries[path] = bytes
        total += bytes.size
        // The new entry is last and fits, so it survives. E.g. max 32 MB holding 20 and 10 MB:
        // adding 5 MB evicts 20, leaving 15 MB.
        while (total > maxBytes) {
            val coldest = entries.keys.first()
            total -= entries.remove(coldest)!!.size
        }
    }

    /** Sentinel: the loader threw, release its waiters to decide for themselves. */
    private object ABANDONED
}

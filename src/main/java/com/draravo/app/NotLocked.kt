package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked

/**
 * Whether a premium read may be stored: a [Locked.Yes] answer is not kept, and since premium has
 * lapsed, the "stats:" pages read while it was on are dropped from [pageCache] too.
 */
internal fun <T> notLocked(pageCache: PageCache, value: Locked<T>): Boolean {
    if (value !is Locked.Yes) return true
    pageCache.drop("stats:")
    return false
}

/** [notLocked] bound to [pageCache], as the keep filter of a [PageCache.get]. */
internal fun <T> lockedFilter(pageCache: PageCache): (Locked<T>) -> Boolean = { notLocked(pageCache, it) }

package com.draravo.app

import androidx.compose.runtime.MutableIntState
import com.draravo.app.cache.PageCache

/**
 * Drops the cached pages under each of [prefixes] and bumps [cacheVersion], so the screens that
 * read those pages read them again.
 */
internal fun forget(pageCache: PageCache, cacheVersion: MutableIntState, vararg prefixes: String) {
    prefixes.forEach { pageCache.drop(it) }
    cacheVersion.intValue++
}

package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked

/** Whether a premium read may be stored in [pageCache]: a [Locked.Yes] answer is not kept. */
internal fun <T> notLocked(pageCache: PageCache, value: Locked<T>): Boolean = value !is Locked.Yes

/** [notLocked] bound to [pageCache], as the keep filter of a [PageCache.get]. */
internal fun <T> lockedFilter(pageCache: PageCache): (Locked<T>) -> Boolean = { notLocked(pageCache, it) }

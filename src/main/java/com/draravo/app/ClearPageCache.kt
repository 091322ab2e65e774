package com.draravo.app

import androidx.compose.runtime.MutableIntState
import com.draravo.app.cache.PageCache

// Forgets the cached fridge, groceries, stats and fridge-recipe pages.
// Factored out of `App()`.
internal suspend fun clearPageCache(pageCache: PageCache, cacheVersion: MutableIntState) {
    // Only fridge recipes are listed, so other recipe pages are not passed in.
    forget(pageCache, cacheVersion, "fridge:", "groceries:", "stats:", "recipes:fridge:")
}

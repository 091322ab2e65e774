package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.draravo.app.cache.PageCache

/** Once the import draft is closed, drops the cached recipe pages. */
internal fun forgetRecipesIfImportClosed(
    openImport: MutableState<String?>,
    pageCache: PageCache,
    cacheVersion: MutableIntState,
) {
    // Checked on every call, so each call made while the draft is closed drops the "recipes:"
    // pages again.
    if (openImport.value == null) forget(pageCache, cacheVersion, "recipes:")
}

package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.draravo.app.cache.PageCache

/** Once the create form is closed, drops the cached recipe pages. */
internal fun forgetRecipesIfCreateClosed(
    openCreate: MutableState<String?>,
    pageCache: PageCache,
    cacheVersion: MutableIntState,
) {
    // Checked on every call, so each call made while the form is closed drops the "recipes:" pages
    // again.
    if (openCreate.value == null) forget(pageCache, cacheVersion, "recipes:")
}

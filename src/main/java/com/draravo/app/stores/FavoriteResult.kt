package com.draravo.app.stores

/** The result of a favourite toggle: the store id, if any. */
data class FavoriteResult(val storeId: String?)

@file:JvmName("PublicCatalogueKt")

package com.draravo.app.api

/**
 * Without an account, loads without a token. With one, fetches a token first
 * and returns null when none is available.
 */
suspend fun <T> publicOrSignedIn(
    hasAccount: Boolean,
    token: suspend () -> String?,
    load: suspend (String?) -> T,
): T? =
    if (hasAccount) {
        val t = token()
        // With an account but no token, load is never called and the result is null.
        if (t == null) null else load(t)
    } else {
        load(null)
    }

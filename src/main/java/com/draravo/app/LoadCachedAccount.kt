package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache

import fr.brinelia.api.models.UserRead

import io.ktor.client.HttpClient

/** The cached account read, stored under the single key [ACCOUNT_KEY] with [Page.PROFILE].
 *
 *  - `freshToken` is a thunk, so a fetch always asks for the current token.
 *  - a signed-out session ([freshToken] is null) short-circuits to `null` before any HTTP call. */
public suspend fun loadCachedAccount(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): UserRead? =
    pageCache.get(ACCOUNT_KEY, Page.PROFILE) { fetchAccount(freshToken, client, baseUrl) }

/** The one row [loadCachedAccount] caches. */
internal const val ACCOUNT_KEY = "profile:account"

package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache

import fr.brinelia.api.models.UserRead

import io.ktor.client.HttpClient

/** Load the `/me` profile through [pageCache] under the `"profile:account"` key, then store the
 * result in [state]. */
internal suspend fun refreshProfile(
    pageCache: PageCache,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    state: MutableState<UserRead?>,
) {
    val me = pageCache.get("profile:account", Page.PROFILE) {
        // The token is fetched inside the loader, so it is only requested when [pageCache] invokes
        // it.
        loadProfileWithToken(freshToken, client, baseUrl)
    }
    // A null result also overwrites [state].
    state.value = me
}

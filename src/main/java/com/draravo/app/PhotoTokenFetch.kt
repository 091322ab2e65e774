package com.draravo.app

import com.draravo.app.api.publicOrSignedIn
import com.draravo.app.auth.AuthSession

import io.ktor.client.HttpClient

/** Photo bytes fetched through [publicOrSignedIn], depending on whether the session has an account. */
internal suspend fun photoTokenFetch(auth: AuthSession, freshToken: suspend () -> String?, mediaClient: HttpClient, baseUrl: String, path: String): ByteArray? =
    publicOrSignedIn(auth.hasAccount, freshToken) { photoMediaFetch(mediaClient, baseUrl, path, it) }

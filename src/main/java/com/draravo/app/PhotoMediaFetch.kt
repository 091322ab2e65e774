package com.draravo.app

import com.draravo.app.api.loadMedia

import io.ktor.client.HttpClient

/** Fetch photo bytes for [path] via the media client with the given token. */
internal suspend fun photoMediaFetch(mediaClient: HttpClient, baseUrl: String, path: String, token: String?): ByteArray? =
    loadMedia(mediaClient, baseUrl, token, path)

package com.draravo.app

import androidx.compose.ui.graphics.ImageBitmap

import com.draravo.app.api.PhotoBytesCache
import com.draravo.app.auth.AuthSession
import com.draravo.app.ui.PhotoCache

import io.ktor.client.HttpClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Obtain a photo bitmap for [path]: first from the bitmap [photoCache]; otherwise the bytes come
 * from [photoBytes] `getOrLoad` (fetched through [photoTokenFetch]), are decoded off the main
 * thread and the bitmap is stored in [photoCache].
 * Returns null when there are no bytes or they cannot be decoded.
 */
internal suspend fun photoLoader(photoCache: PhotoCache, photoBytes: PhotoBytesCache, auth: AuthSession, freshToken: suspend () -> String?, mediaClient: HttpClient, baseUrl: String, path: String): ImageBitmap? {
    // A cached bitmap returns before any byte lookup or token fetch.
    photoCache.get(path)?.let { return it }
    val bytes = photoBytes.getOrLoad(path) { photoTokenFetch(auth, freshToken, mediaClient, baseUrl, path) } ?: return null
    // Decoding runs on Dispatchers.Default, off the caller's thread. Undecodable bytes return null
    // and are never stored in the bitmap cache.
    val bitmap = withContext(Dispatchers.Default) { photoDecode(bytes) } ?: return null
    photoCache.set(path, bitmap)
    return bitmap
}

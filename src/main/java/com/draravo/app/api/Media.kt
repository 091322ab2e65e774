package com.draravo.app.api

import io.ktor.client.HttpClient
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.readRawBytes
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom
import java.util.concurrent.CancellationException

/**
 * Download raw bytes for a media path.
 *
 * The path is used as-is when it is already an absolute http(s) URL, otherwise
 * it is appended to [baseUrl]. Then:
 *   1. The URL is requested with bearer auth (when a token is given and the
 *      URL has the same scheme, host and port as [baseUrl]).
 *   2. On a 3xx response, a second, unauthenticated GET is sent to the
 *      Location URL and its body is read into memory.
 *
 * Returns null on any failure (network, non-2xx, missing Location).
 */
suspend fun loadMedia(
    client: HttpClient,
    baseUrl: String,
    accessToken: String?,
    path: String,
): ByteArray? = try {
    val absUrl = if (path.startsWith("http")) path else baseUrl.trimEnd('/') + path
    // A URL that fails to parse counts as a different origin, so no token is sent.
    val sendToken = sameOrigin(absUrl, baseUrl)
    val first = client.prepareGet(absUrl) {
        if (sendToken) accessToken?.let { bearerAuth(it) }
    }.execute()

    // A redirect points at the actual media location.
    val location = if (first.status.value in 300..399) {
        first.headers["Location"] ?: return null
    } else if (first.status.isSuccess()) {
        // Bytes served directly.
        return first.readRawBytes()
    } else {
        return null
    }

    // Sent without the token, since the Location may point at another host.
    val follow = client.prepareGet(URLBuilder(absUrl).takeFrom(location).buildString()) { /* no auth */ }.execute()
    // Only one redirect is followed here; another 3xx yields null.
    if (!follow.status.isSuccess()) return null
    follow.readRawBytes()
} catch (ce: CancellationException) {
    // Rethrown so coroutine cancellation propagates instead of turning into a null result.
    throw ce
} catch (_: Exception) {
    null
}

private fun sameOrigin(a: String, b: String): Boolean = try {
    val x = Url(a)
    val y = Url(b)
    x.protocol == y.protocol && x.host.equals(y.host, ignoreCase = true) && x.port == y.port
} catch (_: Exception) {
    false
}

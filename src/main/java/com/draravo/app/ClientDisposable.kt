/*
 * Closes the given HTTP client when the Compose effect is disposed.
 */
package com.draravo.app

import androidx.compose.runtime.DisposableEffectResult

import io.ktor.client.HttpClient

class ClientDisposable(private val client: HttpClient) : DisposableEffectResult {
    override fun dispose() = client.close()
}

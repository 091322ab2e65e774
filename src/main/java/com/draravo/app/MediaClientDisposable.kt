package com.draravo.app

import androidx.compose.runtime.DisposableEffectResult

import io.ktor.client.HttpClient

// Closes the media client when the effect is disposed.
class MediaClientDisposable(private val mediaClient: HttpClient) :
    DisposableEffectResult {
    /**
     * Frees the client's resources; it cannot make requests after this.
     */
    override fun dispose() = mediaClient.close()
}

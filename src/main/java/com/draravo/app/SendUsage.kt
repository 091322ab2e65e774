/*
 * Sends the usage log to the server only while signed in and a fresh token is available; otherwise
 * it does nothing.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.usage.UsageLog

import io.ktor.client.HttpClient

internal suspend fun sendUsage(
    freshToken: suspend () -> String?,
    signedIn: MutableState<Boolean>,
    usage: UsageLog,
    client: HttpClient,
    serverUrl: String,
) {
    if (!signedIn.value) return
    freshToken()?.let { usage.send(client, serverUrl, it) }
}

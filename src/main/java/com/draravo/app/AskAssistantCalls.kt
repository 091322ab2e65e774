/*
 * Runs the assistant request only when a fresh token can be fetched.
 */
package com.draravo.app

import com.draravo.app.assistant.AssistantResult
import com.draravo.app.assistant.ChatLine
import com.draravo.app.assistant.askAssistant
import com.draravo.app.i18n.Strings

import io.ktor.client.HttpClient

suspend fun askAssistantCalls(
    history: List<ChatLine>,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    hid: String,
    strings: Strings,
): AssistantResult = (freshToken()?.let { askAssistant(client, baseUrl, it, hid, history, strings) }
    ?: AssistantResult.Failed(null))
